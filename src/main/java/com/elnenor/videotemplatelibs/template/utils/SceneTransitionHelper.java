/*
 * Edits scene transition durations in place. The first scene's duration is zeroed when it draws no
 * transition. A later scene whose transition starts before the previous scene's switch time gets a
 * duration recomputed from that switch time. Lists with fewer than two scenes are left unchanged.
 */
package com.elnenor.videotemplatelibs.template.utils;

import com.elnenor.media.SoundSwitcherV2;
import com.elnenor.videotemplatelibs.template.bean.info.Scene;

import java.util.List;

public class SceneTransitionHelper extends SoundSwitcherV2 {

    public static void adjustTransitions(List<Scene> sceneList) {
        if (sceneList != null && sceneList.size() > 1) {
            //判断首屏是否转场
            if (!sceneList.get(0).needDrawTransition()) {
                sceneList.get(0).transitionDuration = 0;
            }
            for (int i = 1; i < sceneList.size(); i++) {
                Scene theScene = sceneList.get(i);
                Scene preScene = sceneList.get(i - 1);
                //判断转场 和前一个转场时间 是否有交集
                if (theScene.needDrawTransition() && theScene.getTransitionStartTime() < preScene.getSwitchTime()) {
                    //修改转场时间为前后无交集
                    theScene.transitionDuration = (theScene.sceneEnd - preScene.getSwitchTime()) * 2;
                }
            }
        }

    }
}
