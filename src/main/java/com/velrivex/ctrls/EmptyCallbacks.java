/*
 * Implements each ConnectionListener callback with an empty body, so it can be given wherever a
 * listener is required while every connection event is ignored. The stored owner is not read here.
 */
package com.velrivex.ctrls;

/**
 * 连接监听接口的空实现
 */
class EmptyCallbacks implements com.taltabex.mqtt.MqttConnection.ConnectionListener
{
    final SayHelloController owner;

    EmptyCallbacks(SayHelloController controller)
    {
        this.owner = controller;
    }

    @Override
    public void onConnectionChanged(boolean b) {
            
    }

    @Override
    public void onConnectStatus(boolean b) {
            
    }

    @Override
    public void onDisconnected() {
            
    }

    @Override
    public void onConnected() {
            
    }

    @Override
    public void onConnectResult(boolean b) {
            
    }
}
