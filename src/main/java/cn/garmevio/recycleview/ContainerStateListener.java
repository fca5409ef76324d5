/*
 * Callbacks for a container that starts opening and for one that has finished closing.
 */
package cn.garmevio.recycleview;

interface ContainerStateListener {
    void onOpening();

    void onClose();
}
