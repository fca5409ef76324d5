/*
 * A filter identified by filterId that runs from startFrame to endFrame, with a list of layers,
 * each an id and a name; all of it is serializable.
 */
package com.elnenor.videotemplatelibs.template.bean.info;

import java.io.Serializable;
import java.util.List;

public class FilterData implements Serializable {

    private static final long serialVersionUID = 101666775468876778L;
    public int filterId;
    public int startFrame;
    public int endFrame;
    public List<Layer> layers;

    public static class Layer implements Serializable {

        private static final long serialVersionUID = 6406641546186466940L;
        public int id;
        public String name;
    }
}
