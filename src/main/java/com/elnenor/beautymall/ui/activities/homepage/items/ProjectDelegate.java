/*
 * Binds a ProjectItem to a LinearLayout container. On each bind the container is emptied and one
 * section_project_item view is inflated per ProjectBean. Each view's image is loaded through Glide
 * with a 400 ms fade-in, its margins are set by its place in the row, and a click listener reports
 * the section position and the entry's index.
 */
package com.elnenor.beautymall.ui.activities.homepage.items;

import android.animation.ObjectAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elnenor.beautymall.BeautyMallConfig;
import com.elnenor.beautymall.R;
import com.elnenor.beautymall.bean.homepage.ProjectBean;
import com.elnenor.beautymall.ui.activities.homepage.OnItemClickListener;
import com.elnenor.beautymall.views.multitype.Item;
import com.elnenor.beautymall.views.multitype.ItemViewBinder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.ViewPropertyAnimation;

import java.util.List;

public class ProjectDelegate extends ItemViewBinder {

    private OnItemClickListener listener;

    public ProjectDelegate(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createProjectViewHolder(inflater, parent);
    }

    @Override
    protected void bind(@NonNull RecyclerView.ViewHolder holder, @NonNull Item item) {
        // The casts require that this binder is used only for ProjectItem entries and its own
        // holders.
        bindProject((ProjectViewHolder) holder, (ProjectItem) item);
    }

    @NonNull
    protected ProjectViewHolder createProjectViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.section_classify, parent, false);
        return new ProjectViewHolder(view);
    }

    protected void bindProject(@NonNull ProjectViewHolder holder, @NonNull ProjectItem projects) {
        // Emptied first so a recycled holder rebuilds from the current item instead of adding to
        // the previous item's views.
        holder.container.removeAllViews();
        List<ProjectBean> projectBeans = projects.getProjects();
        for (int i = 0; i < projectBeans.size(); i++) {
            // Inflating with the container as parent, without attaching, gives the view
            // LinearLayout.LayoutParams, which makes the cast below valid.
            View view = LayoutInflater.from(holder.container.getContext()).inflate(R.layout.section_project_item, holder.container, false);
            ImageView imageView = (ImageView) view.findViewById(R.id.section_project_item_image);
            if (projectBeans.get(i).getIamgeUrl() != null) {
                if (BeautyMallConfig.mApplication != null) {
                    Glide.with(BeautyMallConfig.mApplication).load(projectBeans.get(i).getIamgeUrl()).crossFade()
                            .animate(new ViewPropertyAnimation.Animator() {
                                @Override
                                public void animate(View view) {
                                    // The image starts fully transparent and fades in to opaque
                                    // over 400 ms.
                                    view.setAlpha(0f);
                                    ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 0, 1);
                                    animator.setDuration(400);
                                    animator.start();
                                }
                            }).into(imageView);
                }
            }
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
            // The first entry gets an x28 left margin, the last gets x20 on the left and x28 on
            // the right, and the rest get x20 on the left. For example, three entries get left
            // margins x28, x20, x20 and only the third gets a right margin. A single entry takes
            // only the first branch, so it gets no right margin.
            if (i == 0) {
                params.setMargins((int) holder.container.getContext().getResources().getDimension(R.dimen.x28), 0, 0, 0);
            } else if (i == projectBeans.size() - 1) {
                params.setMargins((int) holder.container.getContext().getResources().getDimension(R.dimen.x20), 0, (int) holder.container.getContext().getResources().getDimension(R.dimen.x28), 0);
            } else {
                params.setMargins((int) holder.container.getContext().getResources().getDimension(R.dimen.x20), 0, 0, 0);
            }
            view.setLayoutParams(params);
            holder.container.addView(view);
            // Copied into a final local so each listener reports its own index.
            final int finalI = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(projects.getPosition(), finalI);
                    }
                }
            });
        }
    }

    static class ProjectViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout container;

        ProjectViewHolder(View itemView) {
            super(itemView);
            container = (LinearLayout) itemView.findViewById(R.id.section_project_container);
        }
    }

}
