/*
 * Turns a headerless PCM file into a WAV file by writing a 44-byte RIFF header for 16-bit PCM over
 * the first 44 bytes of the file in place. The size fields come from the file's current length,
 * and the method returns true only when the header was written, printing the stack trace and
 * returning false if opening or writing fails.
 */
package com.helper;

import java.io.RandomAccessFile;

/***
 * 音频工具类
 */
public class AudioHelper {
    /**
     * 添加WAV文件头
     */
    public static boolean addWavHeader(int channel,int sampleRate,String MixerPath) {
        boolean ret = false;
        //pcm数据无头,在文件开头写入44个字节的wav头
        long audioLength = 0;
        long dataLength = audioLength + 44 - 8;
        long longSampleRate = sampleRate;
        int channels = channel;
        // Bytes per second for 16-bit samples, e.g. 44100 Hz stereo gives 16 * 44100 * 2 / 8 =
        // 176400.
        long byteRate = 16 * sampleRate * channels / 8;
        RandomAccessFile rma = null;
        try {
            rma = new RandomAccessFile(MixerPath, "rw");
            audioLength = rma.getChannel().size();
            // RIFF size is the current length plus 44 minus 8; a 1,000,000-byte file gives
            // 1,000,036.
            dataLength = audioLength + 44 - 8;
            rma.seek(0);
            byte head[] = new byte[44];
            head[0] = 'R';
            head[1] = 'I';
            head[2] = 'F';
            head[3] = 'F';
            // Multi-byte fields are stored little-endian, lowest byte first.
            head[4] = (byte) (dataLength & 0xff);
            head[5] = (byte) ((dataLength >> 8) & 0xff);
            head[6] = (byte) ((dataLength >> 16) & 0xff);
            head[7] = (byte) ((dataLength >> 24) & 0xff);
            head[8] = 'W';
            head[9] = 'A';
            head[10] = 'V';
            head[11] = 'E';
            head[12] = 'f';
            head[13] = 'm';
            head[14] = 't';
            head[15] = ' ';
            head[16] = 16;
            head[17] = 0;
            head[18] = 0;
            head[19] = 0;
            // Format code 1 marks uncompressed PCM.
            head[20] = 1;
            head[21] = 0;
            head[22] = (byte) channels;
            head[23] = 0;
            head[24] = (byte) (longSampleRate & 0xff);
            head[25] = (byte) ((longSampleRate >> 8) & 0xff);
            head[26] = (byte) ((longSampleRate >> 16) & 0xff);
            head[27] = (byte) ((longSampleRate >> 24) & 0xff);
            head[28] = (byte) (byteRate & 0xff);
            head[29] = (byte) ((byteRate >> 8) & 0xff);
            head[30] = (byte) ((byteRate >> 16) & 0xff);
            head[31] = (byte) ((byteRate >> 24) & 0xff);
            // Block align is bytes per sample frame, 2 per channel at 16 bits.
            head[32] = (byte) (channels * 2);
            head[33] = 0;
            head[34] = 16;
            head[35] = 0;
            head[36] = 'd';
            head[37] = 'a';
            head[38] = 't';
            head[39] = 'a';
            // The data size field is the file length as read before the header was written.
            head[40] = (byte) (audioLength & 0xff);
            head[41] = (byte) ((audioLength >> 8) & 0xff);
            head[42] = (byte) ((audioLength >> 16) & 0xff);
            head[43] = (byte) ((audioLength >> 24) & 0xff);
            rma.write(head);
            ret = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (rma != null) {
                try {
                    rma.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return ret;
    }

}
