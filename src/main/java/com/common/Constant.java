/*
 * Holds shared integer kind codes and the external-storage paths that the audio features read from
 * and write to. Every path is built from the storage root read once when the class loads, so the
 * AUDIO_* entries nest under the audiomix folder and the SONG_* entries under songmix.
 */
package com.common;

import android.os.Environment;

public class Constant {

	public static final int FILE_KIND_MUSIC = 0;
	public static final int FILE_KIND_ALARM = 1;
	public static final int FILE_KIND_NOTIFICATION = 2;
	public static final int FILE_KIND_RINGTONE = 3;


	public static final String SDCARD_PATH = Environment.getExternalStorageDirectory().getPath();

	//文件读取目录
	public static final String AUDIO_SURCE_FILE = SDCARD_PATH + "/audiomix";
	public static final String SONG_SURCE_FILE = SDCARD_PATH + "/songmix";

	//文件存储目录
	public static final String AUDIO_EDIT_FILE = AUDIO_SURCE_FILE + "/audiocutter" ;
	public static final String SONG_EDIT_FILE = SONG_SURCE_FILE + "/songcutter" ;

	//文件分割存储
	public static final String AUDIO_DEC_ONE= AUDIO_SURCE_FILE + "/sourceone" ;
	public static final String AUDIO_DEC_TWO = AUDIO_SURCE_FILE + "/sourcetwo" ;

	//文件输出目录
	public static final String AUDIO_MIX = AUDIO_SURCE_FILE + "/sourcemix.wav"  ;
	public static final String AUDIO_MIX_EFFECT = AUDIO_SURCE_FILE + "/audiomixeffect.wav"  ;

	public static final String AUDIO_MIX_SILENCE = AUDIO_SURCE_FILE + "/silence"  ;

}
