package com.velrivex.common.network;

import com.velrivex.common.bean.BaseModel;
import com.google.gson.reflect.TypeToken;

/**
 * Subclassing keeps the BaseModel<String> type argument for Gson despite erasure.
 */
final class IncrPostLikeType extends TypeToken<BaseModel<String>> {
}
