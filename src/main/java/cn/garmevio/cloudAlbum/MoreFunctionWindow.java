package cn.garmevio.cloudAlbum;

/** The album menu's answers to the album screen (see MoreFunctionWindow2). */
public class MoreFunctionWindow {

    public interface Callback {
        /** The album was renamed. */
        void updateFolder(String name);

        /** The menu was closed by its cancel. */
        void dismiss();

        void popupWindowDismiss();

        /** The server says the login has expired. */
        void functionComeBackMainPage();

        /** A dialog of the menu is open. */
        void openDialog();

        /** A statistic of the menu, by its name. */
        void tongJi(String strTongji);
    }
}
