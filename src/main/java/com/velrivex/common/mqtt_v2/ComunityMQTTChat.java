/*
 * Provides one process-wide MQTTChat instance, created lazily inside a synchronized static getter.
 */
package com.velrivex.common.mqtt_v2;

import com.taltabex.mqtt.MQTTChat;

public class ComunityMQTTChat extends MQTTChat {
    static ComunityMQTTChat mMQTTChat = null;

    public static synchronized ComunityMQTTChat getInstance() {
        if (mMQTTChat == null) {
            mMQTTChat = new ComunityMQTTChat();
        }
        return mMQTTChat;
    }
}
