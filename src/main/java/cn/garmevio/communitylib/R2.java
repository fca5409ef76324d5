package cn.garmevio.communitylib;

/**
 * ButterKnife's R2 of the community library: the ids that its @BindView and @OnClick annotations
 * name, each the same constant as in R (annotation values must be constants, which R2 keeps apart
 * from R for a library build).
 */
public final class R2 {
    private R2() {
    }

    public static final class id {
        private id() {
        }

        public static final int add_time_text_view = R.id.add_time_text_view;
        public static final int avatar_image_view = R.id.avatar_image_view;
        public static final int change_card_image_view = R.id.change_card_image_view;
        public static final int change_card_text_view = R.id.change_card_text_view;
        public static final int content_image_view = R.id.content_image_view;
        public static final int content_text_view = R.id.content_text_view;
        public static final int follow_image_view = R.id.follow_image_view;
        public static final int follow_linear_layout = R.id.follow_linear_layout;
        public static final int follow_text_view = R.id.follow_text_view;
        public static final int icon_video_image_view = R.id.icon_video_image_view;
        public static final int image_browser_view = R.id.image_browser_view;
        public static final int item_layout = R.id.item_layout;
        public static final int kol_image_view = R.id.kol_image_view;
        public static final int load_more_recycler_view = R.id.load_more_recycler_view;
        public static final int nickname_text_view = R.id.nickname_text_view;
        public static final int save_card_text_view = R.id.save_card_text_view;
        public static final int time_text_view = R.id.time_text_view;
        public static final int title_bar_view = R.id.title_bar_view;
        public static final int title_text_view = R.id.title_text_view;
    }
}
