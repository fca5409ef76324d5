/*
 * Gives each task an id. The default constructor cycles through 0 to 9. The indexed one stores 10
 * plus the index, with negatives counted as 0. matchesId compares against that, so
 * SequencedTask(3) has id 13 and matchesId(3) is true.
 */
package cn.garmevio.video.encoder2;

abstract class SequencedTask implements Runnable {

    private static int nextId;
    private static int maxId = 10;
    private int id;

    public SequencedTask() {
        if(nextId >= maxId) {
            nextId = 0;
        }
        id = nextId;
        nextId++;
    }

    public int getId() {
        return id;
    }

    public boolean matchesId(int id) {
        return this.id == maxId + id;
    }

    public SequencedTask(int id) {
        int mId;
        if(id < 0) {
            mId = 0;
        } else {
            mId = id;
        }
        this.id = maxId + mId;
    }
}
