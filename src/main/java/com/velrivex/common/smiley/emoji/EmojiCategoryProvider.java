/*
 * Builds the picker's category list from one SmileyParser: an icon-only first category, then two
 * categories per smiley set that share one icon. Each set is split in order, with its first eight
 * emojis in the first category and the rest in the second. Every pair is added even if its second
 * half is empty, so the result always has 25 categories in a fixed order: chat, then the fd, cat,
 * bm, qt, qr, rb, ren2, ren1, nd, pz, tm and xm pairs. Names and selected flags stay at their
 * defaults.
 */
package com.velrivex.common.smiley.emoji;

import android.content.Context;

import cn.garmevio.communitylib.R;

import com.velrivex.common.smiley.category.EmojiCategory;
import com.velrivex.common.smiley.category.EmojiCategoryList;

import java.util.ArrayList;

public class EmojiCategoryProvider {
    public static EmojiCategoryList buildCategories(Context context){
        EmojiCategoryList list = new EmojiCategoryList();
        list.categories = new ArrayList<>();
        // One parser serves every set below, and each getter is called once per build.
        SmileyParser parser = new SmileyParser(context);

        // chat 表情（无内容，仅图标）
        {
            // Has no emojis and no name; only its icon fills the first slot.
            EmojiCategory chat = new EmojiCategory();
            chat.iconRes = R.drawable.chat_page_emoji_choose_btn;
            list.categories.add(chat);
        }

        // fd 表情
        {
            // The pair shares one icon: a set of 20 yields 8 and 12, and a set of 5 leaves the
            // second category empty.
            EmojiCategory fd1 = new EmojiCategory();
            EmojiCategory fd2 = new EmojiCategory();
            ArrayList<Emoji> emojis = parser.getFdSmileys();
            fd1.iconRes = R.drawable.comment_page_fd_choose_btn;
            fd2.iconRes = R.drawable.comment_page_fd_choose_btn;
            // Index below 8 goes to the first category, so order within the set is kept.
            for(int i = 0; i < emojis.size(); i++){
                if(i < 8){
                    fd1.emojis.add(emojis.get(i));
                }else{
                    fd2.emojis.add(emojis.get(i));
                }
            }
            // The first eight are added before the rest, keeping the pair adjacent.
            list.categories.add(fd1);
            list.categories.add(fd2);
        }

        // 喵表情
        {
            // Same split at eight, using the cat smileys and the cat icon.
            EmojiCategory cat1 = new EmojiCategory();
            EmojiCategory cat2 = new EmojiCategory();
            ArrayList<Emoji> emojis = parser.getCatSmileys();
            cat1.iconRes = R.drawable.comment_page_cat_choose_btn;
            cat2.iconRes = R.drawable.comment_page_cat_choose_btn;
            for(int i = 0; i < emojis.size(); i++){
                if(i < 8){
                    cat1.emojis.add(emojis.get(i));
                }else{
                    cat2.emojis.add(emojis.get(i));
                }
            }
            list.categories.add(cat1);
            list.categories.add(cat2);
        }

        // bm 表情
        {
            EmojiCategory bm1 = new EmojiCategory();
            EmojiCategory bm2 = new EmojiCategory();
            ArrayList<Emoji> emojis = parser.getBmSmileys();
            // Removes entries with that name from the list the parser returned before splitting;
            // each removal shifts later entries down by one index.
            for(int i = 0; i < emojis.size(); i++){
                if("[喵会玩]".equals(emojis.get(i).name)){
                    emojis.remove(i);
                }
            }
            // The cut at eight counts the filtered list, so if the removed entry sat at index 3,
            // the ninth original emoji moves into bm1.
            bm1.iconRes = R.drawable.comment_page_bm_choose_btn;
            bm2.iconRes = R.drawable.comment_page_bm_choose_btn;
            for(int i = 0; i < emojis.size(); i++){
                if(i < 8){
                    bm1.emojis.add(emojis.get(i));
                }else{
                    bm2.emojis.add(emojis.get(i));
                }
            }
            list.categories.add(bm1);
            list.categories.add(bm2);
        }

        // qt 表情
        {
            // The qt pair is split at eight like the others.
            EmojiCategory qt1 = new EmojiCategory();
            EmojiCategory qt2 = new EmojiCategory();
            ArrayList<Emoji> emojis = parser.getQtSmileys();
            qt1.iconRes = R.drawable.comment_page_qt_choose_btn;
            qt2.iconRes = R.drawable.comment_page_qt_choose_btn;
            for(int i = 0; i < emojis.size(); i++){
                if(i < 8){
                    qt1.emojis.add(emojis.get(i));
                }else{
                    qt2.emojis.add(emojis.get(i));
                }
            }
            list.categories.add(qt1);
            list.categories.add(qt2);
        }

        // qr表情
        {
            // The qr pair is built the same way.
            EmojiCategory qr1 = new EmojiCategory();
            EmojiCategory qr2 = new EmojiCategory();
            ArrayList<Emoji> emojis = parser.getQrSmileys();
            qr1.iconRes = R.drawable.comment_page_qr_choose_btn;
            qr2.iconRes = R.drawable.comment_page_qr_choose_btn;
            for(int i = 0; i < emojis.size(); i++){
                if(i < 8){
                    qr1.emojis.add(emojis.get(i));
                }else{
                    qr2.emojis.add(emojis.get(i));
                }
            }
            list.categories.add(qr1);
            list.categories.add(qr2);
        }

        // rb表情
        {
            // The rb pair is built the same way.
            EmojiCategory rb1 = new EmojiCategory();
            EmojiCategory rb2 = new EmojiCategory();
            ArrayList<Emoji> emojis = parser.getRbSmileys();
            rb1.iconRes = R.drawable.comment_page_rb_choose_btn;
            rb2.iconRes = R.drawable.comment_page_rb_choose_btn;
            for(int i = 0; i < emojis.size(); i++){
                if(i < 8){
                    rb1.emojis.add(emojis.get(i));
                }else{
                    rb2.emojis.add(emojis.get(i));
                }
            }
            list.categories.add(rb1);
            list.categories.add(rb2);
        }

        // 人2表情
        {
            // The ren2 set's categories are added before the ren1 pair below.
            EmojiCategory ren21 = new EmojiCategory();
            EmojiCategory ren22 = new EmojiCategory();
            ArrayList<Emoji> emojis = parser.getRen2Smileys();
            ren21.iconRes = R.drawable.comment_page_ren2_choose_btn;
            ren22.iconRes = R.drawable.comment_page_ren2_choose_btn;
            for(int i = 0; i < emojis.size(); i++){
                if(i < 8){
                    ren21.emojis.add(emojis.get(i));
                }else{
                    ren22.emojis.add(emojis.get(i));
                }
            }
            list.categories.add(ren21);
            list.categories.add(ren22);
        }

        // 人1表情
        {
            // Here the list is fetched before the categories are made, which gives the same
            // result.
            ArrayList<Emoji> emojis = parser.getRen1Smileys();
            EmojiCategory ren1 = new EmojiCategory();
            ren1.iconRes = R.drawable.comment_page_ren1_choose_btn;
            EmojiCategory ren2 = new EmojiCategory();
            ren2.iconRes = R.drawable.comment_page_ren1_choose_btn;

            // With 9 emojis, ren1 gets eight and ren2 gets only the ninth.
            for(int i = 0; i < emojis.size(); i++){
                if(i < 8){
                    ren1.emojis.add(emojis.get(i));
                }else{
                    ren2.emojis.add(emojis.get(i));
                }
            }
            list.categories.add(ren1);
            list.categories.add(ren2);
        }

        // nd 表情
        {
            // The nd pair is split at eight.
            EmojiCategory nd1 = new EmojiCategory();
            EmojiCategory nd2 = new EmojiCategory();
            ArrayList<Emoji> emojis = parser.getNdSmileys();
            nd1.iconRes = R.drawable.comment_page_nd_choose_btn;
            nd2.iconRes = R.drawable.comment_page_nd_choose_btn;
            for(int i = 0; i < emojis.size(); i++){
                if(i < 8){
                    nd1.emojis.add(emojis.get(i));
                }else{
                    nd2.emojis.add(emojis.get(i));
                }
            }
            list.categories.add(nd1);
            list.categories.add(nd2);
        }

        // pz 表情
        {
            // The pz pair is split at eight.
            EmojiCategory pz1 = new EmojiCategory();
            EmojiCategory pz2 = new EmojiCategory();
            ArrayList<Emoji> emojis = parser.getPzSmileys();
            pz1.iconRes = R.drawable.comment_page_pz_choose_btn;
            pz2.iconRes = R.drawable.comment_page_pz_choose_btn;
            for(int i = 0; i < emojis.size(); i++){
                if(i < 8){
                    pz1.emojis.add(emojis.get(i));
                }else{
                    pz2.emojis.add(emojis.get(i));
                }
            }
            list.categories.add(pz1);
            list.categories.add(pz2);
        }

        // tm 表情
        {
            EmojiCategory tm1 = new EmojiCategory();
            EmojiCategory tm2 = new EmojiCategory();
            // This getter returns an array, so it is copied into a list to reuse the split.
            Emoji[] tmTmp = parser.getTmSmileys();
            ArrayList<Emoji> emojis = new ArrayList<>();
            // The copy keeps element order.
            for(int i = 0; i < tmTmp.length; i++){
                emojis.add(tmTmp[i]);
            }
            tm1.iconRes = R.drawable.comment_page_tm_choose_btn;
            tm2.iconRes = R.drawable.comment_page_tm_choose_btn;
            for(int i = 0; i < emojis.size(); i++){
                if(i < 8){
                    tm1.emojis.add(emojis.get(i));
                }else{
                    tm2.emojis.add(emojis.get(i));
                }
            }
            // With exactly 8 emojis, tm2 stays empty but is still added, so later positions do not
            // shift.
            list.categories.add(tm1);
            list.categories.add(tm2);
        }

        // xm 表情
        {
            // The xm pair is the last one added.
            EmojiCategory xm1 = new EmojiCategory();
            EmojiCategory xm2 = new EmojiCategory();
            ArrayList<Emoji> emojis = parser.getXmSmileys();
            xm1.iconRes = R.drawable.comment_page_xm_choose_btn;
            xm2.iconRes = R.drawable.comment_page_xm_choose_btn;
            for(int i = 0; i < emojis.size(); i++){
                if(i < 8){
                    xm1.emojis.add(emojis.get(i));
                }else{
                    xm2.emojis.add(emojis.get(i));
                }
            }
            list.categories.add(xm1);
            list.categories.add(xm2);
        }

        // A new list is built on every call; nothing is kept between builds.
        return list;
    }


}
