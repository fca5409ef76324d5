/*
 * Binds a section heading row: each holder finds the title text and the more link once, and each
 * bind sets the title and sends a tap on the more link to the optional ClickWhereListener with the
 * item's level-one position and 0. Only the more link is clickable, not the whole row.
 */
package com.elnenor.beautymall.ui.activities.homepage.section;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnenor.beautymall.R;
import com.elnenor.beautymall.ui.activities.homepage.ClickWhereListener;

import me.drakeet.multitype.ItemViewProvider;

public class SectionTitleViewBinder extends ItemViewProvider<SectionTitle, SectionTitleViewBinder.ViewHolder> {
    private ClickWhereListener clickWhereListener;
    public SectionTitleViewBinder(ClickWhereListener clickWhereListener){
        this.clickWhereListener = clickWhereListener;
    }
    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_section_two, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull SectionTitleViewBinder.ViewHolder holder, @NonNull final SectionTitle sectionTwo) {
        holder.name.setText(sectionTwo.getTitle());
        // Rebound on every bind so the captured item matches the one this recycled holder now
        // shows; with a null listener the tap does nothing.
        holder.tv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(clickWhereListener != null){
                    clickWhereListener.where(sectionTwo.getLevelOnePosition(), 0);
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder{
        private TextView tv_more;
        private TextView name;
        ViewHolder(View itemView ){
            super(itemView);
            tv_more = (TextView) itemView.findViewById(R.id.section_two_more);
            name = (TextView) itemView.findViewById((R.id.section_title_name));
        }
    }
}
