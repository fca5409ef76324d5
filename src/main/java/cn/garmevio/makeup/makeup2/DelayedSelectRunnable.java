/*
 * Re-applies a face's style selection after a delay: MakeUpViewCallback.onItemSelected posts it
 * while the style list is hiding, and it selects the stored group index or clears the selection
 * when that index is -1.
 */
package cn.garmevio.makeup.makeup2;

class DelayedSelectRunnable implements Runnable{
    final MakeUpViewCallback owner;
    final int index;
    DelayedSelectRunnable(MakeUpViewCallback owner,int index){
        this.owner=owner;
        this.index=index;
    }

    @Override
    public void run() {
        if (owner.page.makeupStore.groupIndexes[index] != -1) {
            owner.page.styleList.selectItem(owner.page.makeupStore.groupIndexes[index]);
        } else {
            owner.page.styleList.selectNone();
        }
    }
}
