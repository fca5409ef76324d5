/*
 * Builds category rows for the multi-type home list by inflating one child view per project entry
 * into a LinearLayout container. Each child gets its image loaded through Glide with a fade-in,
 * margins chosen by its place in the row, and a click listener. That listener reports the row's
 * top-level index and the child's index to the ClickWhereListener given to the constructor. The
 * holder's setData builds the same children, but on click it posts a statistics event and shows a
 * toast with the entry name instead.
 */
package com.elnenor.beautymall.ui.activities.homepage.section;

import android.animation.ObjectAnimator;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.elnenor.beautymall.BeautyMallConfig;
import com.elnenor.beautymall.R;
import com.elnenor.beautymall.bean.homepage.ProjectBean;
import com.elnenor.beautymall.ui.activities.homepage.ClickWhereListener;
import com.elnenor.beautymall.utils.SensorStatisticsUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.ViewPropertyAnimation;

import java.util.HashMap;
import java.util.List;

import me.drakeet.multitype.ItemViewProvider;

public class SectionClassifyViewBinder extends ItemViewProvider<SectionClassify, SectionClassifyViewBinder.ViewHolder> {
    private ClickWhereListener clickWhereListener;

    public SectionClassifyViewBinder(ClickWhereListener clickWhereListener) {
        this.clickWhereListener = clickWhereListener;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.section_classify, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull SectionClassify classify) {
        // Holders are recycled, so children from a previous bind are removed first; without this,
        // a rebind would append a second set. An empty list leaves the container empty.
        holder.ll_container.removeAllViews();
        List<ProjectBean> projectBeanList = classify.getProjectBeenList();
        for (int i = 0; i < projectBeanList.size(); i++) {
            // Inflating with the container as parent but without attaching gives the child
            // LinearLayout.LayoutParams, which the cast below relies on. The view is added by hand
            // once its margins are set.
            View item = LayoutInflater.from(holder.ll_container.getContext()).inflate(R.layout.section_project_item, holder.ll_container, false);
            ImageView imageView = (ImageView) item.findViewById(R.id.section_project_item_image);
            // Loading is skipped when the entry has no image URL or the application reference is
            // unset, so the freshly inflated image view keeps whatever its layout gives it.
            if (projectBeanList.get(i).getIamgeUrl() != null&& BeautyMallConfig.mApplication!=null) {
                // Glide is tied to the application rather than to the view's context. When the
                // image arrives, the custom animator sets alpha to 0 and fades the view back to 1
                // over 400 ms.
                Glide.with(BeautyMallConfig.mApplication).load(projectBeanList.get(i).getIamgeUrl()).crossFade().animate(new ViewPropertyAnimation.Animator() {
                    @Override
                    public void animate(View view) {
                        view.setAlpha(0f);
                        ObjectAnimator fadeAnim = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
                        fadeAnim.setDuration(400);
                        fadeAnim.start();
                    }
                }).into(imageView);
            }

            //             设置LinearLayout布局的间距
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) item.getLayoutParams();


            //设置控件间距
            if (i == 0) {
                // The first child gets only a left margin of x28. With three entries the left
                // margins are x28, x20 and x20, and only the third also gets a right margin of
                // x28. With a single entry this branch wins, so that entry has no right margin.
                layoutParams.setMargins((int) holder.ll_container.getContext().getResources().getDimension(R.dimen.x28), 0, 0, 0);
            } else if (i == projectBeanList.size() - 1) {
                // The last child of two or more gets x20 on the left and x28 on the right, closing
                // the row.
                layoutParams.setMargins((int) holder.ll_container.getContext().getResources().getDimension(R.dimen.x20), 0, (int) holder.ll_container.getContext().getResources().getDimension(R.dimen.x28), 0);
            } else {
                layoutParams.setMargins((int) holder.ll_container.getContext().getResources().getDimension(R.dimen.x20), 0, 0, 0);
            }

            item.setLayoutParams(layoutParams);

            holder.ll_container.addView(item);
            // A fixed copy of the loop index for the anonymous listener, because the loop variable
            // itself changes and cannot be captured.
            final int finalI = i;
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickWhereListener != null) {
                        // Reports the row's top-level index together with the child's index; for
                        // example, tapping the second entry of row 3 calls where(3, 1).
                        clickWhereListener.where(classify.getLevelOnePosition(), finalI);
                    }
                }
            });
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll_container;

        ViewHolder(View itemView) {
            super(itemView);
            // The container must be a LinearLayout in the layout, or the cast fails when the
            // holder is created.
            ll_container = (LinearLayout) itemView.findViewById(R.id.section_project_container);
        }

        /**
         * Builds the children the same way as onBindViewHolder, with the same margin rules, but
         * its click handler differs. It posts a mall_icon_click statistics event carrying the
         * entry name, its index as a string and the type multiIcon, then shows a short toast with
         * the name. No ClickWhereListener call is made.
         */
        private void setData(List<ProjectBean> projectBeanList) {
            ll_container.removeAllViews();
            for (int i = 0; i < projectBeanList.size(); i++) {
                View item = LayoutInflater.from(ll_container.getContext()).inflate(R.layout.section_project_item, ll_container, false);
                ImageView imageView = (ImageView) item.findViewById(R.id.section_project_item_image);
                if (projectBeanList.get(i).getIamgeUrl() != null && BeautyMallConfig.mApplication != null) {
                    Glide.with(BeautyMallConfig.mApplication).load(projectBeanList.get(i).getIamgeUrl()).crossFade().animate(new ViewPropertyAnimation.Animator() {
                        @Override
                        public void animate(View view) {
                            view.setAlpha(0f);
                            ObjectAnimator fadeAnim = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
                            fadeAnim.setDuration(400);
                            fadeAnim.start();
                        }
                    }).into(imageView);
                }
//             设置LinearLayout布局的间距
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) item.getLayoutParams();


                //设置控件间距
                if (i == 0) {
                    layoutParams.setMargins((int) ll_container.getContext().getResources().getDimension(R.dimen.x28), 0, 0, 0);
                } else if (i == projectBeanList.size() - 1) {
                    layoutParams.setMargins((int) ll_container.getContext().getResources().getDimension(R.dimen.x20), 0, (int) ll_container.getContext().getResources().getDimension(R.dimen.x28), 0);
                } else {
                    layoutParams.setMargins((int) ll_container.getContext().getResources().getDimension(R.dimen.x20), 0, 0, 0);
                }

                item.setLayoutParams(layoutParams);

                ll_container.addView(item);
                final int finalI = i;
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HashMap<String, Object> map = new HashMap<String, Object>();
                        map.put("icon_name", projectBeanList.get(finalI).getName());
                        map.put("icon_position", String.valueOf(finalI));
                        map.put("icon_type", "multiIcon");
                        SensorStatisticsUtils.postSensorEventStatics("mall_icon_click", map);

                        Toast.makeText(ll_container.getContext(), "name=" + projectBeanList.get(finalI).getName(), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }
}
