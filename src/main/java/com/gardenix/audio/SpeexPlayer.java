/*
 * Plays one audio file path: play() asks SpeexDecoder whether the file is Speex, then hands it to
 * AudioPlayerHandler or to a fresh Android MediaPlayer. Call setSpxFile before play or
 * getDuration. Both paths share the completion Runnable, and stop() uses the mIsSpxFile flag left
 * by the last play() to pick which player to halt.
 */
package com.gardenix.audio;

import android.media.MediaPlayer;

import java.io.File;
import java.io.IOException;

public class SpeexPlayer {

	public interface OnPlayCompleteListener {
		void onComplete();
	}

    private MediaPlayer mMediaPlayer = null;	
    private String mSpxFile;
    private boolean mIsSpxFile;
	private AudioPlayerHandler mSpxPlayer;
	private Runnable mCompleteCallback = null;
	
	public SpeexPlayer() {
		mSpxPlayer = new AudioPlayerHandler();
	}
    
    /**
     * The Speex decoder's duration wins if positive. An exception or a value of zero or less falls
     * through to a temporary MediaPlayer, which is released in finally; 0 is returned if prepare
     * throws IOException.
     */
    public int getDuration() {
		try {
			SpeexDecoder d = new SpeexDecoder(new File(mSpxFile));
			int ret = d.getDuration();
			if (ret > 0)
				return ret;
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		MediaPlayer mMediaPlayer = new MediaPlayer();
		try {
			mMediaPlayer.setDataSource(mSpxFile);
			mMediaPlayer.prepare();
			return mMediaPlayer.getDuration();
		} catch (IOException e) {
		} finally {
			mMediaPlayer.release();
		}
        return 0;
    }
    
    public String getSpxFile() {
       return mSpxFile;
    }
    
    /**
     * When a MediaPlayer exists, it alone decides the answer; otherwise the Speex handler is
     * asked.
     */
    public boolean isPlaying() {
		if (mMediaPlayer != null) {
			if(mMediaPlayer.isPlaying())
				return true;
		} else {
			return mSpxPlayer.isPlaying();
		}
    	return false;
    }
    
    public void play() {
    	// Reset first so a decoder exception sends the file to MediaPlayer.
    	mIsSpxFile = false;
    	try {
			SpeexDecoder d = new SpeexDecoder(new File(mSpxFile));
			mIsSpxFile = d.isSpxFile();
		} catch (Exception e1) {
		}
    	if(mIsSpxFile) {
			mSpxPlayer.setPlayCompleteCallback(mCompleteCallback);
           	mSpxPlayer.startPlay(mSpxFile);
    	} else {
			// Detaches the shared callback from the Speex handler while MediaPlayer plays this
			// file.
			mSpxPlayer.setPlayCompleteCallback(null);
			if(mMediaPlayer != null) {
				mMediaPlayer.release();
			}
			mMediaPlayer = new MediaPlayer();	
			mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				public void onCompletion(MediaPlayer mp) {
					if(mCompleteCallback != null)
						mCompleteCallback.run();
				}
			});
	        try {
	           mMediaPlayer.setDataSource(mSpxFile);
	           mMediaPlayer.prepare();
	           mMediaPlayer.start();
	        } catch (IOException io) {
	           io.printStackTrace();
	           mMediaPlayer.release();
	           mMediaPlayer = null;
	           if(mCompleteCallback != null)
	               mCompleteCallback.run();
	        }
    	}
    }
    
    public void setPlayCompleteCallback(Runnable runnable) {
		mCompleteCallback = runnable;
    }
    
    public void setSpxFile(String file) {
        mSpxFile = file;
    }
    
    public void stop() { 
    	// Before any play() the flag is false, so the MediaPlayer branch runs.
    	if(mIsSpxFile) {
    		mSpxPlayer.stopPlayer();
    	} else {
	        if(mMediaPlayer != null) {
	            if(mMediaPlayer.isPlaying()) { 
	                mMediaPlayer.stop(); 
	            } 
	            mMediaPlayer.release(); 
	            mMediaPlayer = null; 
	        }
    	}
    }
}
