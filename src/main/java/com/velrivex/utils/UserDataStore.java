/*
 * Stores values in private SharedPreferences files, by default community_user_data. Simple types
 * keep their own preference type, and other objects are kept as text. Serializable objects are
 * written as Base64 of their Java serialization and read back the same way. Every write goes
 * through ApplyCommitter, which prefers apply() found by reflection and falls back to commit().
 */
package com.velrivex.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class UserDataStore {
    /**
     * 保存用户信息
     */
    public static void putUserData(Context context, String key, Object value) {
        putPref(context, "community_user_data", key, value);
    }

    /**
     * 读取用户信息
     */
    public static Object getUserData(Context context, String key, Object defaultValue) {
        return getPref(context, "community_user_data", key, defaultValue);
    }

    public static Object getPref(Context pContext, String pFileName, String pKey, Object pDefaultObj) {
        if (pContext == null) {
            // A null context yields null, not the default.
            return null;
        }
        SharedPreferences preferences = pContext.getSharedPreferences(pFileName, Context.MODE_PRIVATE);

        // The getter is picked from the default's runtime type, so the default decides how the
        // stored value is read. A null default or any other type returns null.
        if (pDefaultObj instanceof String) {
            return preferences.getString(pKey, (String) pDefaultObj);
        } else if (pDefaultObj instanceof Integer) {
            return preferences.getInt(pKey, (Integer) pDefaultObj);
        } else if (pDefaultObj instanceof Boolean) {
            return preferences.getBoolean(pKey, (Boolean) pDefaultObj);
        } else if (pDefaultObj instanceof Float) {
            return preferences.getFloat(pKey, (Float) pDefaultObj);
        } else if (pDefaultObj instanceof Long) {
            return preferences.getLong(pKey, (Long) pDefaultObj);
        }

        return null;
    }

    public static void putPref(Context pContext, String pFileName, String pKey, Object pObj) {
        SharedPreferences.Editor preferenceEditor = pContext.getSharedPreferences(pFileName, Context.MODE_PRIVATE).edit();

        try {
            if (pObj instanceof String) {
                preferenceEditor.putString(pKey, (String) pObj);
            } else if (pObj instanceof Integer) {
                preferenceEditor.putInt(pKey, (Integer) pObj);
            } else if (pObj instanceof Boolean) {
                preferenceEditor.putBoolean(pKey, (Boolean) pObj);
            } else if (pObj instanceof Float) {
                preferenceEditor.putFloat(pKey, (Float) pObj);
            } else if (pObj instanceof Long) {
                preferenceEditor.putLong(pKey, (Long) pObj);
            } else if (pObj != null) {
                // Other non-null objects are stored as their toString() text, which can be read
                // back only with a String default. A null value writes nothing but still commits.
                preferenceEditor.putString(pKey, pObj.toString());
            }

            ApplyCommitter.commitEditor(preferenceEditor);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private static class ApplyCommitter {
        /**
         * Looked up once when the class loads; null if the editor class has no apply method.
         */
        private static final Method applyMethod = findApplyMethod();

        private static Method findApplyMethod() {
            try {
                return SharedPreferences.Editor.class.getMethod("apply");
            } catch (NoSuchMethodException ex) {
                // fall through
            }
            return null;
        }

        /**
         * apply() updates memory at once and writes to disk in the background, while commit()
         * writes synchronously. A failed reflective call also falls through to commit().
         */
        public static void commitEditor(SharedPreferences.Editor pEditor) {
            try {
                if (null != applyMethod) {
                    applyMethod.invoke(pEditor);
                    return;
                }
            } catch (IllegalArgumentException ex) {
                // fall through
            } catch (IllegalAccessException ex) {
                // fall through
            } catch (InvocationTargetException ex) {
                // fall through
            }

            pEditor.commit();
        }
    }

    public static void putSerializable(Context pContext, Object pObj, String pKey) {

        putSerializableTo(pContext, "community_user_data", pObj, pKey);
    }

    public static void putSerializableTo(Context pContext, String pFileName, Object pObj, String pKey) {
        SharedPreferences preferences = pContext.getSharedPreferences(pFileName, Context.MODE_PRIVATE);

        //值为空时移除该键
        if (pObj == null) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.remove(pKey);
            ApplyCommitter.commitEditor(editor);
            return;
        }

        ByteArrayOutputStream outbyte = new ByteArrayOutputStream();
        ObjectOutputStream m_objectOut;

        try {
            m_objectOut = new ObjectOutputStream(outbyte);
            m_objectOut.writeObject(pObj);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        // The Base64 text lets the bytes fit in a string preference.
        String strObjectBase64 = new String(Base64Coder.encode(outbyte
                .toByteArray()));

        try {
            // Closing happens after the bytes were copied, so a close failure is only printed and
            // the value is still saved.
            outbyte.close();
            m_objectOut.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        SharedPreferences.Editor preferenceEditor = preferences.edit();
        preferenceEditor.putString(pKey, strObjectBase64);
        ApplyCommitter.commitEditor(preferenceEditor);
    }

    /**
     * 移除用户信息
     */

    public static void removeUserData(Context pContext, String pKey) {
        removePref(pContext, "community_user_data", pKey);
    }

    /**
     * Removes one key from the named file through the same apply-or-commit path.
     */
    public static void removePref(Context pContext, String pFileName, String pKey) {
        SharedPreferences.Editor preferenceEditor = pContext.getSharedPreferences(pFileName, Context.MODE_PRIVATE).edit();
        preferenceEditor.remove(pKey);
        ApplyCommitter.commitEditor(preferenceEditor);
    }

    public static Object getSerializable(Context pContext, String pKey) {
        return getSerializableFrom(pContext, "community_user_data", pKey);
    }

    public static Object getSerializableFrom(Context pContext, String pFileName, String pKey) {
        SharedPreferences preferences = pContext.getSharedPreferences(pFileName, Context.MODE_PRIVATE);

        Object obj;
        try {
            String strObjectBase64 = preferences.getString(pKey, "");
            // A missing key reads as the empty default, so both missing and empty values return
            // null.
            if (strObjectBase64 == null || strObjectBase64.equals("")) {
                return null;
            }
            ByteArrayInputStream Fileinput = null;
            ObjectInputStream m_objectIn = null;
            byte[] inByte64 = Base64Coder.decode(strObjectBase64);
            Fileinput = new ByteArrayInputStream(inByte64);
            m_objectIn = new ObjectInputStream(Fileinput);

            obj = m_objectIn.readObject();
            Fileinput.close();
            m_objectIn.close();

        } catch (Exception e) {
            e.printStackTrace();
            obj = null;
        }

        return obj;
    }

}
