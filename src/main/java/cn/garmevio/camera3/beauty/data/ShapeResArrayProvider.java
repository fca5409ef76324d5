/*
 * Generic access to a container of resource entries: fetch it, find an index, get its size, and
 * add one entry.
 */
package cn.garmevio.camera3.beauty.data;

public interface ShapeResArrayProvider<ResInfoType, ResInfoArrType> {
    ResInfoArrType getArray();
    int findIndex(ResInfoArrType data);
    int getSize(ResInfoArrType data);
    boolean addResInfo(ResInfoArrType data, ResInfoType resInfo);
}
