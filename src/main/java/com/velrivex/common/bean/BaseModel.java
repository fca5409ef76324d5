package com.velrivex.common.bean;

import java.io.Serializable;

/**
 * The community server's answer, as Gson reads it:
 * {"code":200,"message":"...","data":{"status":{"code":0,"msg":"..."},"result":...}}.
 * code is the HTTP-like answer code, data.status.code 0 means the call succeeded, and
 * data.result holds the call's own data.
 */
public class BaseModel<T> implements Serializable
{
	private int code;
	private String message;
	private Data<T> data;

	public int getCode()
	{
		return code;
	}

	public String getMessage()
	{
		return message;
	}

	public Data<T> getData()
	{
		return data;
	}

	public static class Data<T> implements Serializable
	{
		private Status status;
		private T result;

		public Status getStatus()
		{
			return status;
		}

		public T getResult()
		{
			return result;
		}
	}

	public static class Status implements Serializable
	{
		private int code;
		private String msg;

		public int getCode()
		{
			return code;
		}

		public String getMsg()
		{
			return msg;
		}
	}
}
