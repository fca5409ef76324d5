/*
 * Runs face detection and makeup rendering on the Looper it is built with, answering each request
 * with a message to replyHandler. what 1 carries a Bitmap for FaceTrackCache.detectFaces and
 * replies what 1 when done. what 2 carries a BitmapTask and replies what 2 with the rendered
 * bitmap or null. Rendering is skipped while FaceTrackCache.faces is null.
 */
package cn.garmevio.makeup;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.garmevio.beautify.BeautifyProcessor;
import cn.garmevio.makeup2.FaceTrackCache;
import cn.garmevio.makeup2.MakeupConfig;
import cn.garmevio.makeup2.MakeupStrength;

import java.util.ArrayList;

public class MakeupBitmapHandler extends Handler
{
	public static class BitmapTask
	{
		/**
		 * Makeup settings per face: strengths, levels, itemLists and itemNames, indexed 0 to size
		 * - 1.
		 */
		public MakeupConfig params;
		public Bitmap bitmap;
	}

	private Context context;
	public Handler replyHandler;

	public MakeupBitmapHandler(Handler replyHandler, Looper looper, Context context)
	{
		super(looper);
		if(replyHandler != null)
		{
			this.replyHandler = replyHandler;
		}
		this.context = context;
	}

	@Override
	public void handleMessage(Message msg)
	{
		if(msg != null)
		{
			switch(msg.what)
			{
				case 1:
				{
					Bitmap src = null;
					if(msg.obj != null)
					{
						src = (Bitmap)msg.obj;
					}
					if(src != null)
					{
						FaceTrackCache.detectFaces(context, src);
					}

					Message finish = Message.obtain();
					finish.what = 1;
					replyHandler.sendMessage(finish);
				}
				break;
				case 2:
				{
					// the result stays null unless at least one face was processed
					Bitmap face = null;
					if(msg.obj != null)
					{
						BitmapTask task = (BitmapTask)msg.obj;
						Bitmap temp = null;
						if(task.bitmap != null && !task.bitmap.isRecycled())
						{
							// Drawing goes onto a mutable ARGB_8888 copy, so task.bitmap itself is
							// left unchanged; a missing or recycled source leaves temp null.
							temp = task.bitmap.copy(Bitmap.Config.ARGB_8888, true);
						}

						if(FaceTrackCache.faces != null && task.params != null && task.params.itemLists != null && task.params.strengths != null)
						{
							for(int i = 0; i < task.params.size; i++)
							{
								MakeupStrength strength = task.params.strengths[i];
								if(strength == null)
								{
									continue;
								}
								// Each part strength is scaled by the face's level and rounded to
								// nearest, e.g. cheek 45 at level 50 gives 45 * 0.5 + 0.5 = 23.
								float ratio = task.params.levels[i] / 100.0f;
								ArrayList items = new ArrayList<>(task.params.itemLists[i]);
								int style = 0;
								// The item name picks style 1, 2 or 3 for three known names; any
								// other name or a null name keeps style 0.
								if(task.params.itemNames[i] != null)
								{
									switch(task.params.itemNames[i])
									{
										case "雾面":
										{
											style = 1;
										}
										break;
										case "咬唇":
										{
											style = 2;
										}
										break;
										case "细闪":
										{
											style = 3;
										}
										break;
									}
								}
								// Every face draws onto the same temp bitmap in turn; arg1 of 1
								// sets the flag passed just before style.
								BeautifyProcessor.applyMakeupLayers(context, i, temp, items, new int[]{(int) (strength.eyebrow * ratio + 0.5f), (int) (strength.eye * ratio + 0.5f), (int) (strength.kohl * ratio + 0.5f), (int) (strength.eyelashUp * ratio + 0.5f), (int) (strength.eyelashDown * ratio + 0.5f), (int) (strength.eyelinerUp * ratio + 0.5f), (int) (strength.eyelinerDown * ratio + 0.5f), (int) (strength.cheek * ratio + 0.5f), (int) (strength.lip * ratio + 0.5f), (int) (strength.foundation * ratio + 0.5f)}, true, msg.arg1 == 1, style);
								face = temp;
							}
						}
					}
					if(replyHandler != null)
					{
						Message finish = Message.obtain();
						finish.what = 2;
						finish.obj = face;
						replyHandler.sendMessage(finish);
					}
				}
				break;
			}
		}
	}
}
