/*
 * Carries one share request as a plain value object. The four text fields are public, so any code
 * may set them directly. The target network and the sending module are private: only the longer
 * constructors fill them, and setSocialNetwork can also set the network. Each longer constructor
 * chains to the four-text one, so the texts are always stored the same way.
 */
package com.elnenor.hzbeautycommonlib;

/**
 * 一次分享的内容：标题、正文、图标、链接、分享到哪个平台、由哪个模块发起
 */
public class ShareValueHZCommon {
    public enum SocialNetwork {
        WEIBO, WECHAT, WECHAT_MOMENT, QQ, QZONE, FACEBOOK, TWITTER
    }

    /**
     * 发起分享的模块
     */
    public enum HZSDKDistinguish {
        BeautyMall, MissionHall
    }

    public String shareTitle;
    public String shareContent;
    public String shareIcon;
    public String shareLinkedUrl;
    /**
     * Null unless the five- or six-argument constructor or setSocialNetwork sets it, so readers
     * must allow for null.
     */
    private SocialNetwork socialNetwork;
    /**
     * Set only by the six-argument constructor, and null after any other one.
     */
    private HZSDKDistinguish hzsdkDistinguish;

    /**
     * Leaves all six fields null, so they must be filled afterwards through the public fields or
     * the setters.
     */
    public ShareValueHZCommon() {
    }

    public ShareValueHZCommon(String shareTitle, String shareContent, String shareIcon, String shareLinkedUrl) {
        this.shareTitle = shareTitle;
        this.shareContent = shareContent;
        this.shareIcon = shareIcon;
        this.shareLinkedUrl = shareLinkedUrl;
    }

    public ShareValueHZCommon(String shareTitle, String shareContent, String shareIcon, String shareLinkedUrl,
                              SocialNetwork socialNetwork) {
        // Delegates the four texts to the shorter constructor; only the network is stored here.
        this(shareTitle, shareContent, shareIcon, shareLinkedUrl);
        this.socialNetwork = socialNetwork;
    }

    public ShareValueHZCommon(String shareTitle, String shareContent, String shareIcon, String shareLinkedUrl,
                              SocialNetwork socialNetwork, HZSDKDistinguish hzsdkDistinguish) {
        // Chains the same way, then stores both the network and the module.
        this(shareTitle, shareContent, shareIcon, shareLinkedUrl);
        this.socialNetwork = socialNetwork;
        this.hzsdkDistinguish = hzsdkDistinguish;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getShareIcon() {
        return shareIcon;
    }

    public String getShareLinkedUrl() {
        return shareLinkedUrl;
    }

    public void setShareLinkedUrl(String shareLinkedUrl) {
        this.shareLinkedUrl = shareLinkedUrl;
    }

    public SocialNetwork getSocialNetwork() {
        return socialNetwork;
    }

    public void setSocialNetwork(SocialNetwork socialNetwork) {
        this.socialNetwork = socialNetwork;
    }

    /**
     * Null unless the object was built with the six-argument constructor, since no setter exists
     * for it.
     */
    public HZSDKDistinguish getHzsdkDistinguish() {
        return hzsdkDistinguish;
    }
}
