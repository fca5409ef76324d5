/*
 * Holds one public static success callback that stays null until setiInnerADSuccess is called, so
 * readers must check it.
 */
package com.elnenor.missionhall.info;

public class IInfoManager
{
    public static IInnerADSuccess iInnerADSuccess;

    public static void setiInnerADSuccess(IInnerADSuccess iInnerADSuccess)
    {
        IInfoManager.iInnerADSuccess = iInnerADSuccess;
    }

    public interface IInnerADSuccess
    {
        void onInnerADSuccess();

    }
}
