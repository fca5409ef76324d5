package com.example.beautylogin;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The login screens' country picker: the countries with their calling codes (the app's
 * login_country_codes: code|chinese name|english name|pinyin); a picked one goes back to the
 * screen that asked as "areaCode" ("+86"), back goes back with none.
 */
public class BeautyCountryActivity extends LoginBaseActivity
{
	private ListView listView;
	private final List<String> codes = new ArrayList<>();
	private final List<String> labels = new ArrayList<>();

	@Override
	protected void initView()
	{
		listView = new ListView(this);
		listView.setId(R.id.lv_country_beauty);
		setContentView(listView);
	}

	@Override
	protected void initData()
	{
		for(String row : getResources().getStringArray(R.array.login_country_codes))
		{
			String[] f = row.split("\\|");
			codes.add("+" + f[0]);
			labels.add(f[1] + "  +" + f[0]);
		}
		listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, labels));
	}

	@Override
	protected void initListener()
	{
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				Intent data = new Intent();
				data.putExtra("areaCode", codes.get(position));
				setResult(RESULT_OK, data);
				finish();
			}
		});
	}

	@Override
	public void initToolBar()
	{
	}

	@Override
	public void finish()
	{
		super.finish();
		overridePendingTransition(0, 0);
	}
}
