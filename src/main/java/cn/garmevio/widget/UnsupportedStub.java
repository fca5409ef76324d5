/*
 * Dialog subclass whose constructor passes null to FullscreenDialog and whose single method raises
 * a NullPointerException through throw null.
 */
package cn.garmevio.widget;

public class UnsupportedStub extends FullscreenDialog {
    /**
     * Stub without implementation; always throws.
     */
    public void throwUnsupported(String a_msg){
        throw null;
    }

    protected UnsupportedStub(){
        super(null);
    }
}
