package com.elnenor.missionhall.utils.interact_gz;

/**
 * Reply of the profile-completion notice (CompleteUserMaterialUtil): its code and whether the
 * mission took it.
 */
public class MaterialBean
{
    private int code;
    private boolean success;

    public int getCode()
    {
        return code;
    }

    public void setCode(int code)
    {
        this.code = code;
    }

    public boolean isSuccess()
    {
        return success;
    }

    public void setSuccess(boolean success)
    {
        this.success = success;
    }
}
