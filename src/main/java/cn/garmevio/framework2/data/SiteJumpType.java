package cn.garmevio.framework2.data;

/**
 * The kinds of page operation that PageStack queues while another one runs.
 */
public enum SiteJumpType {
    open,
    popup,
    closePopup,
    openAndClosePopup,
    backTo,
    backAndOpen,
    clearBack
}
