/*
 * Plays sounds identified by integer codes through three separate Android players that share this
 * instance's state. Short sounds go through a SoundPool: two effects are preloaded and played at
 * once, while any other sound is loaded asynchronously, queued in mPlayQueue, and then played and
 * unloaded by the load-complete listener. Repeating sounds use one MediaPlayer that either loops
 * natively or is restarted by a Handler after a pause, gated by the shared Repeat flags; the Ment
 * methods use a second MediaPlayer and return the clip length. Plain methods resolve a code to a
 * file under a fixed directory through getFilePath, while the _lobby variants hand the code to
 * Android as a raw resource ID. Every player's volume comes from getPlayVolume.
 */
package kr.co.evnoto.wallpadsupport;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.LinkedList;

/**
 * Lint's HandlerLeak warning is silenced for the whole class because both repeat methods create
 * anonymous Handler subclasses, and those keep an implicit reference to this instance for as long
 * as a delayed message is pending.
 */
@SuppressLint("HandlerLeak")
public class WpadSound {

    /**
     * Tag passed to every Log and LogUtil call in this class.
     */
    private String TAG = "WpadSound";

    /**
     * Needed by the _lobby variants to resolve raw resource IDs, and by the constructor to obtain
     * the AudioManager.
     */
    private Context mContext;
    public Context getContext() { return mContext; }


    /**
     * Prefix joined to each relative name from getFilePath by plain concatenation, so the trailing
     * slash must stay.
     */
    private final String SOUND_PATH_ROOT = "/system/media/audio/wallpad/";

    /**
     * Stream limit used both when the pool is first built and when StopAll rebuilds it, so the two
     * pools behave alike.
     */
    private final int SOUNDPOOL_MAX_STREAMS = 8;
    /**
     * Set to null only by Release; Playbase, Playbase_lobby and _play all return early while it is
     * null.
     */
    private SoundPool mSoundPool = null;

    /**
     * Repeat player, owned by the PlayRepeat methods and released only in StopRepeat.
     */
    private MediaPlayer mRepeatMediaPlayer = null;
    /**
     * Only created when a positive pause is requested; StopRepeat clears its pending restart
     * message and drops it.
     */
    protected Handler mPlayRepeatHandler = null;

    /**
     * Player for the Ment methods; StopMent releases it and sets it back to null.
     */
    private MediaPlayer mMentMediaPlayer = null;

    /**
     * Obtained at the end of the constructor; until then getPlayVolume returns -1 and callers fall
     * back to full volume.
     */
    private AudioManager mAudioManager = null;
    /**
     * Volume kind used by the overloads that take none, so those follow the music stream's current
     * level.
     */
    private int mDefultVolume = VOLUME_KIND.stream.MUSIC;

    /**
     * One pending SoundPool playback: the sample ID returned by load and the volume kind to play
     * it with.
     */
    private class PLAY_LIST {
        int sample_id = -1;
        int volume_kind = -1;
    }

    /**
     * First-in-first-out list of pending plays; Playbase and Playbase_lobby append to it and the
     * load-complete listener takes entries from the front.
     */
    private LinkedList<PLAY_LIST> mPlayQueue;

    /**
     * Shared repeat state read by the completion listeners and Handlers before each restart, so
     * clearing Run stops further restarts.
     */
    protected class REPEAT {

        protected boolean Run;
        private boolean getRun() { return Run; }
        private void setRun(boolean set) { Run = set; }

        protected int TermMs;
        private int getTermMs() { return TermMs; }
        private void setTermMs(int set) { TermMs = set; }

        /**
         * A fresh instance means no repeat is running, and TermMs -1 means no pause has been set
         * yet.
         */
        public REPEAT() {
            setRun(false);
            setTermMs(-1);
        }
    }
    /**
     * Replaced by a new instance in setRepeatInit rather than reset in place; the listeners read
     * this field at each call, so they always see the current instance.
     */
    private REPEAT Repeat = null;

    /**
     * Sample IDs of the two effects kept loaded in the pool, so they can play without waiting for
     * a load.
     */
    private class AlwaysSND {
        /**
         * Both hold -1 until setAlwaysSNDLoad stores the IDs returned by SoundPool.load.
         */
        public int TOUCH_LATCHED = -1;
        public int BUTTON = -1;
        // number of preloaded sounds whose load events are skipped
        public int LoadWaitCount = 2;
    }
    /**
     * StopAll swaps in a new instance so the skip count starts again at 2 for the rebuilt pool.
     */
    private AlwaysSND alwaysSND = null;
    /**
     * Kept in a field so that StopAll can attach the same listener to the rebuilt pool.
     */
    private SoundPool.OnLoadCompleteListener mLoadCompleteListener = null;

    /**
     * Volume kinds come in two ranges that getPlayVolume tells apart by value: stream kinds equal
     * AudioManager's stream type constants and follow that stream's current level, while fixed
     * kinds run from 100 to 115 and give a set fraction of full volume.
     */
    public static final class  VOLUME_KIND {
        public static final class stream {
            public static final int VOICE_CALL = AudioManager.STREAM_VOICE_CALL;
            public static final int SYSTEM = AudioManager.STREAM_SYSTEM;
            public static final int RING = AudioManager.STREAM_RING;
            public static final int MUSIC = AudioManager.STREAM_MUSIC;
            public static final int ALARM = AudioManager.STREAM_ALARM;
            public static final int NOTIFICATION = AudioManager.STREAM_NOTIFICATION;
            public static final int DTMF = AudioManager.STREAM_DTMF;
        }
        /**
         * A fixed level maps to its offset from BASE divided by 15; for example LEV6 is 106,
         * giving 6 / 15 = 0.4, MUTE gives 0 and MAX gives 1.
         */
        public static final class fixed {
            public static final int BASE = 100;
            public static final int MUTE = BASE + 0;
            public static final int LEV0 = MUTE;
            public static final int LEV1 = MUTE + 1;
            public static final int LEV2 = MUTE + 2;
            public static final int LEV3 = MUTE + 3;
            public static final int LEV4 = MUTE + 4;
            public static final int LEV5 = MUTE + 5;
            public static final int LEV6 = MUTE + 6;
            public static final int LEV7 = MUTE + 7;
            public static final int LEV8 = MUTE + 8;
            public static final int LEV9 = MUTE + 9;
            public static final int LEV10 = MUTE + 10;
            public static final int LEV11 = MUTE + 11;
            public static final int LEV12 = MUTE + 12;
            public static final int LEV13 = MUTE + 13;
            public static final int LEV14 = MUTE + 14;
            public static final int LEV15 = MUTE + 15;
            public static final int MAX = LEV15;
        }
    }

    /**
     * Sound codes grouped by category in blocks of hundreds (5100 and 6100 for the last two
     * blocks); getFilePath maps each code to a relative file under SOUND_PATH_ROOT.
     */
    public static final class SND {
        public static final class number {
            public static final int NUM0 = 0;
            public static final int NUM1 = 1;
            public static final int NUM2 = 2;
            public static final int NUM3 = 3;
            public static final int NUM4 = 4;
            public static final int NUM5 = 5;
            public static final int NUM6 = 6;
            public static final int NUM7 = 7;
            public static final int NUM8 = 8;
            public static final int NUM9 = 9;
        }
        public final class effect {
            public static final int BUTTON = 100;
            public static final int TOUCH_LATCHED = 101;
            public static final int TOUCH_UNLATCHED = 102;
            public static final int EFFECT1 = 103;
            public static final int END_2_MONO = 104;
            public static final int WARNING005 = 105;
        }
        public final class setting {
            public static final int DONG = 200;
            public static final int HO = 201;
            public static final int HOUR = 202;
            public static final int MINUTE = 203;
            public static final int SETTING = 204;
            public static final int RETRY_ACTION = 205;
            public static final int RETRY_INPUT = 206;
        }
        public final class bell {
            public static final int FRONT = 300;
            public static final int GUARDROOM = 301;
            public static final int LOBBY = 302;
            public static final int NEIGHBOOR = 303;
            public static final int PSTN = 304;
            public static final int ALRAM = 305;
            public static final int MONINGCALL_01 = 306;
            public static final int MONINGCALL_02 = 307;
            public static final int MONINGCALL_03 = 308;
        }
        public final class call {
            public static final int CALL_VOIP = 400;
            public static final int CALLSTART = 401;
            public static final int DINGDONG = 402;
            public static final int FRONTCALL = 403;
            public static final int RING_BUSY = 404;
            public static final int CONNECT_SUBPHONE = 405;
            public static final int RECEIVE_CALL = 406;
            public static final int SEND_CALL = 407;
            public static final int BUSY_TRY_LATER = 408;
        }
        public final class elevator {
            public static final int CALL = 500;
            public static final int DN_ARRIVED = 501;
            public static final int UP_ARRIVED = 502;
            public static final int ORG_ARRIVED = 503;
        }
        public final class emergency {
            public static final int DEFAULT = 600;
            public static final int ALARM = 601;
            public static final int INVASION = 602;
            public static final int RELEASE_COMEBACK = 603;
            public static final int COMEBACK = 604;
            public static final int SIRLEN1 = 605;
            public static final int STOP_SIREN = 606;
            public static final int SILENT = 607;
        }
        public final class mode {
            public static final int NORMALMODE_COMEBACK = 700;
            public static final int HOME_DEVICE_CHECK = 701;
            public static final int INMODE_SETTING = 702;
            public static final int OUTMODE_SETTING = 703;
            public static final int OUTMODE_SETTING_LOW = 704;
            public static final int SENSOR_INVASION = 705;
            public static final int SENSORMOTION_RELEASE = 706;
            public static final int START_2_MONO = 707;
            public static final int VISITOR_OUTMODERUN = 708;
            public static final int CAR_ARRIVED = 709;
            public static final int BOX_ARRIVED = 710;
            public static final int OPENDOOR = 711;
        }
        public final class ars_ment {
            public static final int ARS1_1 = 800;
            public static final int ARS1_2 = 801;
            public static final int ARS1_3 = 802;
            public static final int ARS1_4 = 803;
            public static final int ARS2_3 = 804;
            public static final int ARS2_3_NOLIGHT = 805;
            public static final int ARS3_3 = 806;
            public static final int ARS3_4 = 807;
            public static final int ARS3_6 = 808;
            public static final int ARS4_1 = 809;
            public static final int ARS4_3 = 810;
            public static final int ARS4_4 = 811;
            public static final int ARS5_1 = 812;
            public static final int ARS5_2 = 813;
            public static final int ARS6_1 = 814;
            public static final int ARS7_1 = 815;
            public static final int ARS8_1 = 816;
            public static final int ARS9_1 = 817;
            public static final int ARS9_2 = 818;
        }
        public final class lobby {
            public static final int BELL_01                  = 5100;
            public static final int BELL_02                  = 5101;
            public static final int BELL_03                  = 5102;
            public static final int BELL_04                  = 5103;
            public static final int BELL_05                  = 5104;
            public static final int BELL_06                  = 5105;
            public static final int BOOTING                  = 5106;
            public static final int BUSYTRYLATER             = 5107;
            public static final int BUTTON                   = 5108;
            public static final int CALLED                   = 5109;
            public static final int CALLSTART                = 5110;
            public static final int CONFIRMSETTING           = 5111;
            public static final int DOOROPEN                 = 5112;
            public static final int INPUTFAIL                = 5113;
            public static final int PACKAGEARRIVED           = 5114;
            public static final int RESULTOK                 = 5115;
            public static final int RETRYINPUT               = 5116;
            public static final int SETTING                  = 5117;
            public static final int TRYLATER                 = 5118;
        }

        public final class guard {
            public static final int BELL_01                  = 6100;
            public static final int BELL_02                  = 6101;
            public static final int BELL_03                  = 6102;
            public static final int BELL_04                  = 6103;
            public static final int BELL_05                  = 6104;
            public static final int BELL_06                  = 6105;
            public static final int BOOTING                  = 6106;
            public static final int BREAK                    = 6107;
            public static final int BUSYTRYLATER             = 6108;
            public static final int BUTTON                   = 6109;
            public static final int CALLEND                  = 6110;
            public static final int CALLRECEIVED             = 6111;
            public static final int CALLSTART                = 6112;
            public static final int CONFIRMSETTING           = 6113;
            public static final int DOOROPEN                 = 6114;
            public static final int EMER_COM                 = 6115;
            public static final int EMERGENCY                = 6116;
            public static final int FIRE                     = 6117;
            public static final int GAS                      = 6118;
            public static final int INPUTFAIL                = 6119;
            public static final int PACKAGEARRIVED           = 6120;
            public static final int RELEASE                  = 6121;
            public static final int RESULTOK                 = 6122;
            public static final int RETRYINPUT               = 6123;
            public static final int SETTING                  = 6124;
            public static final int TRYLATER                 = 6125;
            public static final int NOSOUND                  = 6126;
        }
    }

    /**
     * Builds the absolute path for a sound code, or logs the code and returns null when it has no
     * case. For example SND.call.DINGDONG (402) gives
     * "/system/media/audio/wallpad/call/DingDong.wav". Whether the file exists is not checked
     * here; a missing file only fails later in SoundPool.load or MediaPlayer.setDataSource.
     */
    private String getFilePath(int index)
    {
        String FileName = null;

        switch (index)
        {
            case SND.number.NUM0: FileName = "number/0.wav"; break;
            case SND.number.NUM1: FileName = "number/1.wav"; break;
            case SND.number.NUM2: FileName = "number/2.wav"; break;
            case SND.number.NUM3: FileName = "number/3.wav"; break;
            case SND.number.NUM4: FileName = "number/4.wav"; break;
            case SND.number.NUM5: FileName = "number/5.wav"; break;
            case SND.number.NUM6: FileName = "number/6.wav"; break;
            case SND.number.NUM7: FileName = "number/7.wav"; break;
            case SND.number.NUM8: FileName = "number/8.wav"; break;
            case SND.number.NUM9: FileName = "number/9.wav"; break;
            case SND.effect.BUTTON: FileName = "effect/button.wav"; break;
            case SND.effect.TOUCH_LATCHED: FileName = "effect/touch-latched.wav"; break;
            case SND.effect.TOUCH_UNLATCHED: FileName = "effect/touch-unlatched.wav"; break;
            case SND.effect.EFFECT1: FileName = "effect/effect1.wav"; break;
            case SND.effect.END_2_MONO: FileName = "effect/end_2_mono.wav"; break;
            case SND.effect.WARNING005: FileName = "effect/Warning005.wav"; break;
            case SND.setting.DONG: FileName = "setting/dong.wav"; break;
            case SND.setting.HO: FileName = "setting/ho.wav"; break;
            case SND.setting.HOUR: FileName = "setting/Hour.wav"; break;
            case SND.setting.MINUTE: FileName = "setting/Minute.wav"; break;
            case SND.setting.SETTING: FileName = "setting/Setting.wav"; break;
            case SND.setting.RETRY_ACTION: FileName = "setting/RetryAction.wav"; break;
            case SND.setting.RETRY_INPUT: FileName = "setting/RetryInput.wav"; break;
            // FRONT, GUARDROOM, LOBBY and NEIGHBOOR all resolve to the same file, so they sound
            // the same.
            case SND.bell.FRONT: FileName = "bell/Bell_Front.wav"; break;
            case SND.bell.GUARDROOM: FileName = "bell/Bell_Front.wav"; break;
            case SND.bell.LOBBY: FileName = "bell/Bell_Front.wav"; break;
            case SND.bell.NEIGHBOOR: FileName = "bell/Bell_Front.wav"; break;
            case SND.bell.PSTN: FileName = "bell/Bell_Pstn.wav"; break;
            case SND.bell.ALRAM: FileName = "bell/Alram.wav"; break;
            case SND.bell.MONINGCALL_01: FileName = "bell/MoningCall01.wav"; break;
            case SND.bell.MONINGCALL_02: FileName = "bell/MoningCall02.wav"; break;
            case SND.bell.MONINGCALL_03: FileName = "bell/MoningCall03.wav"; break;
            case SND.call.CALL_VOIP: FileName = "call/callVOIP.wav"; break;
            case SND.call.CALLSTART: FileName = "call/CallStart.wav"; break;
            case SND.call.DINGDONG: FileName = "call/DingDong.wav"; break;
            case SND.call.FRONTCALL: FileName = "call/FrontCallSound.wav"; break;
            case SND.call.RING_BUSY: FileName = "call/RingBusy.wav"; break;
            case SND.call.CONNECT_SUBPHONE: FileName = "call/ConnectSubPhone.wav"; break;
            case SND.call.RECEIVE_CALL: FileName = "call/MoipCallReceiveSound.wav"; break;
            case SND.call.SEND_CALL: FileName = "call/MoipCallSendSound.wav"; break;
            case SND.call.BUSY_TRY_LATER: FileName = "call/BusyTryLater.wav"; break;
            case SND.elevator.CALL: FileName = "elevator/CallElevator.wav"; break;
            case SND.elevator.DN_ARRIVED: FileName = "elevator/ElevatorArrived.wav"; break;
            case SND.elevator.UP_ARRIVED: FileName = "elevator/MoveUp.wav"; break;
            case SND.elevator.ORG_ARRIVED: FileName = "elevator/ORG_ElevatorArrived.wav"; break;
            case SND.emergency.DEFAULT: FileName = "emergency/Emergency.wav"; break;
            case SND.emergency.ALARM: FileName = "emergency/EmergencyAram.wav"; break;
            case SND.emergency.INVASION: FileName = "emergency/EmergencyInvasion.wav"; break;
            case SND.emergency.RELEASE_COMEBACK: FileName = "emergency/EmergencyRelease_Comeback.wav"; break;
            case SND.emergency.COMEBACK: FileName = "emergency/Comeback_Emergency.wav"; break;
            case SND.emergency.SIRLEN1: FileName = "emergency/sirlen1.wav"; break;
            case SND.emergency.STOP_SIREN: FileName = "emergency/StopSiren.wav"; break;
            case SND.emergency.SILENT: FileName = "emergency/silent.wav"; break;
            case SND.mode.NORMALMODE_COMEBACK: FileName = "mode/NormalModeComeback.wav"; break;
            case SND.mode.HOME_DEVICE_CHECK: FileName = "mode/HomeDeviceCheck.wav"; break;
            case SND.mode.INMODE_SETTING: FileName = "mode/InModeSetting.wav"; break;
            case SND.mode.OUTMODE_SETTING: FileName = "mode/OutModeSetting.wav"; break;
            case SND.mode.OUTMODE_SETTING_LOW: FileName = "mode/OutModeSetting_low.wav"; break;
            case SND.mode.SENSOR_INVASION: FileName = "mode/SensorInvasion.wav"; break;
            case SND.mode.SENSORMOTION_RELEASE: FileName = "mode/SensorMotion_Release.wav"; break;
            case SND.mode.START_2_MONO: FileName = "mode/start_2_mono.wav"; break;
            case SND.mode.VISITOR_OUTMODERUN: FileName = "mode/Visitor_OutModeRun.wav"; break;
            case SND.mode.CAR_ARRIVED: FileName = "mode/ArrivedCar.wav"; break;
            case SND.mode.BOX_ARRIVED: FileName = "mode/BoxArrived.wav"; break;
            case SND.mode.OPENDOOR: FileName = "mode/OpenDoor.wav"; break;
            case SND.ars_ment.ARS1_1: FileName = "ars_ment/ARS1_1.wav"; break;
            case SND.ars_ment.ARS1_2: FileName = "ars_ment/ARS1_2.wav"; break;
            case SND.ars_ment.ARS1_3: FileName = "ars_ment/ARS1_3.wav"; break;
            case SND.ars_ment.ARS1_4: FileName = "ars_ment/ARS1_4.wav"; break;
            case SND.ars_ment.ARS2_3: FileName = "ars_ment/ARS2_3.wav"; break;
            case SND.ars_ment.ARS2_3_NOLIGHT: FileName = "ars_ment/ARS2_3_NoLight.wav"; break;
            case SND.ars_ment.ARS3_3: FileName = "ars_ment/ARS3_3.wav"; break;
            case SND.ars_ment.ARS3_4: FileName = "ars_ment/ARS3_4.wav"; break;
            case SND.ars_ment.ARS3_6: FileName = "ars_ment/ARS3_6.wav"; break;
            case SND.ars_ment.ARS4_1: FileName = "ars_ment/ARS4_1.wav"; break;
            case SND.ars_ment.ARS4_3: FileName = "ars_ment/ARS4_3.wav"; break;
            case SND.ars_ment.ARS4_4: FileName = "ars_ment/ARS4_4.wav"; break;
            case SND.ars_ment.ARS5_1: FileName = "ars_ment/ARS5_1.wav"; break;
            case SND.ars_ment.ARS5_2: FileName = "ars_ment/ARS5_2.wav"; break;
            case SND.ars_ment.ARS6_1: FileName = "ars_ment/ARS6_1.wav"; break;
            case SND.ars_ment.ARS7_1: FileName = "ars_ment/ARS7_1.wav"; break;
            case SND.ars_ment.ARS8_1: FileName = "ars_ment/ARS8_1.wav"; break;
            case SND.ars_ment.ARS9_1: FileName = "ars_ment/ARS9_1.wav"; break;
            case SND.ars_ment.ARS9_2: FileName = "ars_ment/ARS9_2.wav"; break;

            // The lobby and guard blocks resolve to .ogg files, while every other block resolves
            // to .wav files.
            case SND.lobby.BELL_01: FileName = "lobby/bell_01.ogg"; break;
            case SND.lobby.BELL_02: FileName = "lobby/bell_02.ogg"; break;
            case SND.lobby.BELL_03: FileName = "lobby/bell_03.ogg"; break;
            case SND.lobby.BELL_04: FileName = "lobby/bell_04.ogg"; break;
            case SND.lobby.BELL_05: FileName = "lobby/bell_05.ogg"; break;
            case SND.lobby.BELL_06: FileName = "lobby/bell_06.ogg"; break;
            case SND.lobby.BOOTING: FileName = "lobby/booting.ogg"; break;
            case SND.lobby.BUSYTRYLATER: FileName = "lobby/busytrylater.ogg"; break;
            case SND.lobby.BUTTON: FileName = "lobby/button.ogg"; break;
            // SND.lobby.CALLED resolves to callend.ogg.
            case SND.lobby.CALLED: FileName = "lobby/callend.ogg"; break;
            case SND.lobby.CALLSTART: FileName = "lobby/callstart.ogg"; break;
            case SND.lobby.CONFIRMSETTING: FileName = "lobby/confirmsetting.ogg"; break;
            case SND.lobby.DOOROPEN: FileName = "lobby/dooropen.ogg"; break;
            case SND.lobby.INPUTFAIL: FileName = "lobby/inputfail.ogg"; break;
            case SND.lobby.PACKAGEARRIVED: FileName = "lobby/packagearrived.ogg"; break;
            case SND.lobby.RESULTOK: FileName = "lobby/resultok.ogg"; break;
            case SND.lobby.RETRYINPUT: FileName = "lobby/retryinput.ogg"; break;
            case SND.lobby.SETTING: FileName = "lobby/setting.ogg"; break;
            case SND.lobby.TRYLATER: FileName = "lobby/trylater.ogg"; break;

            case SND.guard.BELL_01: FileName = "guard/bell_01.ogg"; break;
            case SND.guard.BELL_02: FileName = "guard/bell_02.ogg"; break;
            case SND.guard.BELL_03: FileName = "guard/bell_03.ogg"; break;
            case SND.guard.BELL_04: FileName = "guard/bell_04.ogg"; break;
            case SND.guard.BELL_05: FileName = "guard/bell_05.ogg"; break;
            case SND.guard.BELL_06: FileName = "guard/bell_06.ogg"; break;
            case SND.guard.BOOTING: FileName = "guard/booting.ogg"; break;
            case SND.guard.BREAK: FileName = "guard/break.ogg"; break;
            case SND.guard.BUSYTRYLATER: FileName = "guard/busytrylater.ogg"; break;
            case SND.guard.BUTTON: FileName = "guard/button.ogg"; break;
            case SND.guard.CALLEND: FileName = "guard/callend.ogg"; break;
            case SND.guard.CALLRECEIVED: FileName = "guard/callreceived.ogg"; break;
            case SND.guard.CALLSTART: FileName = "guard/callstart.ogg"; break;
            case SND.guard.CONFIRMSETTING: FileName = "guard/confirmsetting.ogg"; break;
            case SND.guard.DOOROPEN: FileName = "guard/dooropen.ogg"; break;
            case SND.guard.EMER_COM: FileName = "guard/emer_com.ogg"; break;
            case SND.guard.EMERGENCY: FileName = "guard/emergency.ogg"; break;
            case SND.guard.FIRE: FileName = "guard/fire.ogg"; break;
            case SND.guard.GAS: FileName = "guard/gas.ogg"; break;
            case SND.guard.INPUTFAIL: FileName = "guard/inputfail.ogg"; break;
            case SND.guard.PACKAGEARRIVED: FileName = "guard/packagearrived.ogg"; break;
            case SND.guard.RELEASE: FileName = "guard/release.ogg"; break;
            case SND.guard.RESULTOK: FileName = "guard/resultok.ogg"; break;
            case SND.guard.RETRYINPUT: FileName = "guard/retryinput.ogg"; break;
            case SND.guard.SETTING: FileName = "guard/setting.ogg"; break;
            case SND.guard.TRYLATER: FileName = "guard/trylater.ogg"; break;
            case SND.guard.NOSOUND: FileName = "guard/no_sound.ogg"; break;

            // Unknown codes end the method here, before any path is built, so callers only need to
            // test for null.
            default:
            {
                Log.e(TAG, "[Error] getFileName - Index Not Found!!! (" + index + ")");
                return null;
            }
        }

        String filepath = SOUND_PATH_ROOT + FileName;

        return filepath;
    }

    /**
     * The order of these steps matters. Repeat is created first so that isPlayRepeating works at
     * once. The listener is registered before setAlwaysSNDLoad, so the two preload completions
     * reach it and are counted off by LoadWaitCount. The AudioManager is fetched last.
     */
    public WpadSound(Context context)
    {
        mContext = context;

        setRepeatInit();
        // All pool playback goes out on the music stream type with the default source quality.
        mSoundPool = new SoundPool(SOUNDPOOL_MAX_STREAMS, AudioManager.STREAM_MUSIC, 0);
        mPlayQueue = new LinkedList<PLAY_LIST>();
        alwaysSND = new AlwaysSND();

        // Matches each finished load to a queued play. It takes entries off the front of
        // mPlayQueue for up to ten attempts, and each entry it takes is removed for good. Example:
        // queue [5, 6] and sample 6 finishes first, so entry 5 is removed and discarded, then 6 is
        // played. When 5 finishes later the queue is empty and the listener simply returns.
        mLoadCompleteListener = new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status)
            {
                // the first load events belong to the preloaded sounds
                if (alwaysSND.LoadWaitCount > 0) {
                    alwaysSND.LoadWaitCount--;
                    return;
                }

                if (mPlayQueue == null) return;

                PLAY_LIST PlayList = null;

                // Bounds the search, so a queue that has collected unmatched entries costs at most
                // ten removals per load event.
                for (int i=0; i<10; i++)
                {
                    try {
                        if (mPlayQueue.isEmpty()) return;

                        PlayList = null;

                        PlayList = mPlayQueue.getFirst();
                        if (PlayList != null)
                        {

                            // The entry is removed before its ID is compared, so a front entry
                            // that does not match is dropped rather than kept for a later event.
                            mPlayQueue.removeFirst();

                            if (PlayList.sample_id == sampleId) {

                                // Plays with the volume kind saved when the load was queued.
                                _play(PlayList.sample_id, false, PlayList.volume_kind);


								// Each non-preloaded sample is unloaded right after its play call,
								// so every Play of such a sound loads the file again.
								soundPool.unload(PlayList.sample_id);

								return;
                            }
                        }
                    }
                    catch (java.lang.RuntimeException re) {
                        LogUtil.errorLogInfo("", TAG, re);
                        return;
                    }
                    catch (Exception e) {
                        Log.e(TAG, "[Exception Error] mSoundPool.setOnLoadCompleteListener");
                        LogUtil.errorLogInfo("", TAG, e);
                        return;
                    }
                }

            }
        };
        // Must come before setAlwaysSNDLoad so that the preload completions reach the listener and
        // are skipped.
        mSoundPool.setOnLoadCompleteListener(mLoadCompleteListener);
        setAlwaysSNDLoad();

        mAudioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Both Play overloads return true once a sound has been started or queued; a queued sound only
     * plays when its load completes.
     */
    public boolean Play(int SND_index) { return Playbase(SND_index, mDefultVolume); }
    /**
     * SND_index is used as an Android raw resource ID here, not as a code for getFilePath.
     */
    public boolean Play_lobby(int SND_index) { return Playbase_lobby(SND_index, mDefultVolume); }

    public boolean Play(int SND_index, int volume_kind) { return Playbase(SND_index, volume_kind); }

    /**
     * A term_ms of zero or less loops without a pause; a positive value waits that many
     * milliseconds between plays.
     */
    public boolean PlayRepeat(int SND_index, int term_ms) { return PlayRepeatBase(SND_index, term_ms, mDefultVolume); }
    public boolean PlayRepeat_lobby(int SND_index, int term_ms) { return PlayRepeatBase_lobby(SND_index, term_ms, mDefultVolume); }

    public boolean PlayRepeat(int SND_index, int term_ms, int volume_kind) { return PlayRepeatBase( SND_index, term_ms, volume_kind); }


    /**
     * True from a successful PlayRepeat start until StopRepeat, StopAll or a failed start replaces
     * Repeat.
     */
    public boolean isPlayRepeating() { return Repeat.getRun(); }

    /**
     * Clears the Run flag before checking the player, so any pending restart is turned away even
     * when there is nothing to stop. Returns false when no repeat player exists. Otherwise it
     * cancels the delayed restart message, then stops and releases the player.
     */
    public boolean StopRepeat() {

        setRepeatInit();

        if (mRepeatMediaPlayer == null) return false;

        if (mPlayRepeatHandler != null) {

            // Message 0 is the only message the repeat Handlers handle, so removing it cancels a
            // pending restart.
            mPlayRepeatHandler.removeMessages(0);
            mPlayRepeatHandler = null;
        }

        mRepeatMediaPlayer.stop();
        mRepeatMediaPlayer.release();
        mRepeatMediaPlayer = null;

        return true;
    }

    /**
     * Returns the started clip's duration in milliseconds, or a negative code: -1 for an unknown
     * code, -2 when the data source fails, -3 when prepare fails and -4 when start fails.
     */
    public int PlayMent(int SND_index) { return PlayMentBase(SND_index, mDefultVolume); }
    /**
     * The lobby form returns -1 when the resource cannot be opened and also when start fails.
     */
    public int PlayMent_lobby(int SND_index) { return PlayMentBase_lobby(SND_index, mDefultVolume); }

    public int PlayMent(int SND_index, int volume_kind) { return PlayMentBase(SND_index, volume_kind); }

    /**
     * Returns false when no Ment player exists; otherwise it stops and releases the player so the
     * next PlayMent starts clean.
     */
    public boolean StopMent() {

        if (mMentMediaPlayer == null) return false;

        mMentMediaPlayer.stop();
        mMentMediaPlayer.release();

        mMentMediaPlayer = null;

        return true;
    }

    /**
     * False both when no player exists and when its clip has finished.
     */
    public boolean isPlayMent() {
        if (mMentMediaPlayer == null) return false;
        else return mMentMediaPlayer.isPlaying();
    }

    /**
     * Milliseconds left in the current clip, or 0 when nothing is playing; for example a 5000 ms
     * clip at position 1200 gives 3800.
     */
    public int getPlayMentRemainingTime() {
        if (isPlayMent() == false) return 0;

        int Position = mMentMediaPlayer.getCurrentPosition();
        int Duration = mMentMediaPlayer.getDuration();

        return (Duration - Position);
    }

    /**
     * Releasing the pool stops its streams and drops every loaded sample, including the two
     * preloads. The pool is therefore rebuilt with the same listener, a new AlwaysSND so the skip
     * count is 2 again, and fresh preloads. After Release the pool is null and this block is
     * skipped.
     */
    public void StopAll() {

        if (mSoundPool != null) {
            mSoundPool.release();
            // Clears Run at once, before StopRepeat runs below.
            setRepeatInit();

            mSoundPool = new SoundPool(SOUNDPOOL_MAX_STREAMS, AudioManager.STREAM_MUSIC, 0);
            mSoundPool.setOnLoadCompleteListener(mLoadCompleteListener);
            alwaysSND = new AlwaysSND();
            setAlwaysSNDLoad();
        }


        // Runs even when no pool exists, so the repeat and Ment players are always stopped.
        StopRepeat();
        StopMent();
    }

    /**
     * After this, Play and Play_lobby return false until a new instance is created, because no
     * method rebuilds a null pool.
     */
    public void Release() {

        if (mSoundPool != null) {
            mSoundPool.release();
            mSoundPool = null;
        }


        StopRepeat();
        StopMent();
    }



    /**
     * Loads exactly two samples, which matches the initial LoadWaitCount of 2. The IDs are stored
     * as soon as load returns, before loading finishes. mSoundPool must already exist.
     */
    private void setAlwaysSNDLoad() {


        String filepath = null;

        {
            filepath = getFilePath( SND.effect.TOUCH_LATCHED );
            alwaysSND.TOUCH_LATCHED = mSoundPool.load(filepath, 1);



            filepath = getFilePath( SND.effect.BUTTON );
            alwaysSND.BUTTON = mSoundPool.load(filepath, 1);
        }
    }

    /**
     * Returns the preloaded sample ID for BUTTON (100) or TOUCH_LATCHED (101), or -1 for any other
     * code, telling Playbase whether it can skip the load and queue.
     */
    private int getAlwaysSNDFilter(int SND_index) {

        switch (SND_index) {

            case SND.effect.BUTTON: return alwaysSND.BUTTON;
            case SND.effect.TOUCH_LATCHED: return alwaysSND.TOUCH_LATCHED;

        }

        return -1;
    }

    /**
     * Returns the SoundPool stream ID, or 0 when no pool exists. A loop value of -1 makes
     * SoundPool repeat forever and 0 plays once. The call uses priority 0 and normal rate.
     */
    private int _play(int SoundId, boolean loop, int volume_kind) {

        if (mSoundPool == null) return 0;

        int loopParam = 0;
        if (loop) {
            loopParam = -1;
        }


        float PlayVolume = getPlayVolume(volume_kind);
        // A negative value means the volume kind was unknown or no AudioManager exists yet, so the
        // sound plays at full volume.
        if (PlayVolume < 0f) PlayVolume = 1f;

        return mSoundPool.play(SoundId, PlayVolume, PlayVolume, 0, loopParam, 1f);
    }

    // returns 0..1 from a stream's current volume or a fixed level, -1 if unknown
    private float getPlayVolume(int volume_kind) {

        // Without the AudioManager no stream level can be read, so the method reports unknown.
        if (mAudioManager == null) return -1f;

        // 1 marks a stream kind, 2 a fixed level and -1 an unrecognised value.
        int streamNfixed = -1;

        switch (volume_kind) {
            case VOLUME_KIND.stream.VOICE_CALL:
            case VOLUME_KIND.stream.SYSTEM:
            case VOLUME_KIND.stream.RING:
            case VOLUME_KIND.stream.MUSIC:
            case VOLUME_KIND.stream.ALARM:
            case VOLUME_KIND.stream.NOTIFICATION:
            case VOLUME_KIND.stream.DTMF: { streamNfixed = 1; } break;
            default: {
                // Accepts 100 to 115 inclusive; any other value not matched above stays -1 and is
                // logged below.
                if (volume_kind >= VOLUME_KIND.fixed.MUTE && volume_kind <= VOLUME_KIND.fixed.LEV15) {
                    streamNfixed = 2;
                }
            } break;
        }

        if (streamNfixed == -1) {
            Log.e(TAG, "[getVolume] Parameters - volume_kind Out of range !!! (" + volume_kind + ")");
            return -1f;
        }

        float calcVolume = -1f;

        if (streamNfixed == 1) {
            // Current level divided by that stream's maximum; for example level 5 of 15 gives 5 /
            // 15 ≈ 0.333. Both values are cast to float so the division is not integer division.
            float nowVolume = mAudioManager.getStreamVolume(volume_kind);
            float maxVolume = mAudioManager.getStreamMaxVolume(volume_kind);
            calcVolume = (nowVolume / maxVolume);
        }
        else if (streamNfixed == 2) {
            // For example LEV10 is 110, giving 10 / 15 ≈ 0.667, and MUTE gives 0.
            float fixedVolume = volume_kind - VOLUME_KIND.fixed.BASE;
            float maxVolume = 15f;
            calcVolume = (fixedVolume / maxVolume);
        }

        return calcVolume;
    }


    /**
     * Returns true when a preloaded sound was played or another sound was queued. The queued sound
     * is only heard if its load completes and the listener finds its entry.
     */
    private boolean Playbase(int SND_index, int volume_kind) {

        if (mSoundPool == null) return false;

        try {

            int AlwaysSoundId = getAlwaysSNDFilter(SND_index);

            // -1 means the code is not preloaded; a positive value is a stored sample ID that can
            // be played at once.
            if (AlwaysSoundId > 0) {

                _play(AlwaysSoundId, false, volume_kind);


                return true;
            }

            String filepath = getFilePath(SND_index);
            if( filepath == null ) {
                Log.e(TAG, "[Play] - SND_index  Not Found FilePath !!! (" + SND_index + ")");
                return false;
            }

            // played from the load-complete listener
            int SoundId = mSoundPool.load(filepath, 1);

            // A successful load returns a positive ID, and only then is the entry queued for the
            // listener to match.
            if (SoundId > 0) {

                PLAY_LIST PlayList = new PLAY_LIST();
                PlayList.sample_id = SoundId;
                PlayList.volume_kind = volume_kind;

                mPlayQueue.add(PlayList);

            } else {

                Log.e(TAG, "[Play] Did not get !!! - path : " + filepath);
                return false;
            }
        }
        catch (java.lang.RuntimeException re) {
            LogUtil.errorLogInfo("", TAG, re);
            return false;
        }
        catch (Exception e) {
            Log.e(TAG, "[Exception Error] [WpadSound.Play] - Param 'SoundId' not found!!!");
            LogUtil.errorLogInfo("", TAG, e);
            return false;
        }

        return true;
    }

    /**
     * Same flow as Playbase, but SND_index is loaded as a raw resource through the context instead
     * of a file path. It is still checked against the preload filter first, so a value of 100 or
     * 101 plays a preloaded effect instead.
     */
    private boolean Playbase_lobby(int SND_index, int volume_kind) {

        if (mSoundPool == null) return false;

        try {

            int AlwaysSoundId = getAlwaysSNDFilter(SND_index);

            if (AlwaysSoundId > 0) {

                _play(AlwaysSoundId, false, volume_kind);


                return true;
            }

            // Loading is asynchronous, so this only queues the play; the listener plays the sample
            // when its load completes.
            int SoundId = mSoundPool.load(mContext, SND_index, 1);

            if (SoundId > 0) {

                PLAY_LIST PlayList = new PLAY_LIST();
                PlayList.sample_id = SoundId;
                PlayList.volume_kind = volume_kind;

                mPlayQueue.add(PlayList);

            } else {

                Log.e(TAG, "[Playbase_lobby] Did not get !!! - SND_index : " + SND_index);
                return false;
            }
        }
        catch (java.lang.RuntimeException re) {
            LogUtil.errorLogInfo("", TAG, re);
            return false;
        }
        catch (Exception e) {
            Log.e(TAG, "[Exception Error] [WpadSound.Playbase_lobby] - Param 'SoundId' not found!!!");
            LogUtil.errorLogInfo("", TAG, e);
            return false;
        }

        return true;
    }

    /**
     * Replaces Repeat with a new instance, which clears Run and sets TermMs back to -1.
     */
    private void setRepeatInit() {

        Repeat = new REPEAT();
    }


    /**
     * Stops any previous repeat and then builds a new player: resolve the path, set the data
     * source, prepare, then set volume and stream type. After that it either loops natively or
     * starts a completion-driven restart cycle. Returns false on an unknown code or any failing
     * step.
     */
    private boolean PlayRepeatBase(int SND_index, int term_ms, int volume_kind) {

        // Only one repeat player may exist at a time; this also cancels the old Handler's pending
        // restart.
        StopRepeat();

        String filepath = getFilePath(SND_index);
        if( filepath == null ) {
            Log.e(TAG, "[PlayRepeat] - SND_index  Not Found FilePath !!! (" + SND_index + ")");
            return false;
        }


        mRepeatMediaPlayer = new MediaPlayer();
        try {
            mRepeatMediaPlayer.setDataSource(filepath);
        }
        catch (java.lang.RuntimeException re) {

            LogUtil.errorLogInfo("", TAG, re);

            // The field is nulled on failure so StopRepeat later returns false rather than
            // touching a player that was never prepared.
            mRepeatMediaPlayer = null;
            return false;
        }
        catch (Exception e1) {

            Log.e(TAG, "[ExceptionError] - PlayRepeat->setDataSource : " + e1);

            mRepeatMediaPlayer = null;
            return false;
        }


        try {
            // Synchronous prepare, so the player is ready to start when this returns.
            mRepeatMediaPlayer.prepare();
        }
        catch (java.lang.RuntimeException re) {

            LogUtil.errorLogInfo("", TAG, re);

            mRepeatMediaPlayer = null;
            return false;
        }
        catch (Exception e1) {

            Log.e(TAG, "[ExceptionError] - PlayRepeat->prepare : " + e1);

            mRepeatMediaPlayer = null;
            return false;
        }

        // The volume is read once here; later changes to the stream level do not affect a repeat
        // that is already running.
        float PlayVolume = getPlayVolume(volume_kind);
        if (PlayVolume < 0f) PlayVolume = 1f;
        mRepeatMediaPlayer.setVolume(PlayVolume, PlayVolume);
        mRepeatMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);


        // A zero or negative term uses MediaPlayer's own looping; no Handler or completion
        // listener is created on this path.
        if (term_ms <= 0) {

            Repeat.setTermMs(0);
            Repeat.setRun(true);



            mRepeatMediaPlayer.setLooping( true );

            try {
                mRepeatMediaPlayer.start();
            }
            catch (java.lang.RuntimeException re) {

                LogUtil.errorLogInfo("", TAG, re);

                // The Run flag is cleared, but the player stays in the field until the next
                // StopRepeat releases it.
                setRepeatInit();
                return false;
            }
            catch (Exception e1) {

                setRepeatInit();

                Log.e(TAG, "[ExceptionError] - PlayRepeat->start#1 : " + e1);
                return false;
            }
        }
        else {

            // A positive term drives a cycle: play, completion, wait term_ms, play again.
            Repeat.setTermMs(term_ms);
            Repeat.setRun(true);

            // A Handler made without a Looper binds to the calling thread's Looper, so this method
            // must be called on a thread that has one.
            mPlayRepeatHandler = new Handler() {

                @SuppressLint("HandlerLeak")
                @Override
                public void handleMessage(Message msg) {

                    // Checking Run lets a restart message that is already queued do nothing once
                    // StopRepeat has run.
                    if (msg.what == 0 && Repeat.getRun() == true) {

                        try {
                            mRepeatMediaPlayer.start();
                        }
                        catch (java.lang.RuntimeException re) {

                            LogUtil.errorLogInfo("", TAG, re);

                            // A failed restart ends the repeat and releases the player.
                            StopRepeat();
                        }
                        catch (Exception e) {

                            Log.e(TAG, "[ExceptionError] - PlayRepeat->handleMessage->start : " + e);

                            StopRepeat();
                        }
                    }
                }
            };

            // restart after the configured pause once playback completes
            mRepeatMediaPlayer.setOnCompletionListener( new MediaPlayer.OnCompletionListener() {

                // Example with term_ms 2000: the clip finishes, message 0 is posted with a 2000 ms
                // delay, and the Handler then calls start, which plays the finished clip again
                // from the beginning.
                @Override
                public void onCompletion( MediaPlayer mp ) {

                    if (Repeat.getRun() == true)
                        mPlayRepeatHandler.sendEmptyMessageDelayed(0, Repeat.getTermMs());
                }
            });

            // The first play begins at once; the pause only applies between repeats.
            try { mRepeatMediaPlayer.start(); }
            catch (java.lang.RuntimeException re) {
                LogUtil.errorLogInfo("", TAG, re);
                setRepeatInit();
                return false;
            }
            catch (Exception e1) {
                setRepeatInit();
                Log.e(TAG, "[ExceptionError] - PlayRepeat->start#2 : " + e1);
                return false;
            }
        }

        return true;
    }

    /**
     * Same flow as PlayRepeatBase, but the player is created from a raw resource ID and
     * getFilePath is not used. MediaPlayer.create returns null when the resource cannot be opened,
     * and the method then returns false.
     */
    private boolean PlayRepeatBase_lobby(int SND_index, int term_ms, int volume_kind) {

        StopRepeat();

        mRepeatMediaPlayer = MediaPlayer.create(getContext(), SND_index);
        if (mRepeatMediaPlayer == null) return false;

        float PlayVolume = getPlayVolume(volume_kind);
        if (PlayVolume < 0f) PlayVolume = 1f;
        mRepeatMediaPlayer.setVolume(PlayVolume, PlayVolume);
        mRepeatMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);


        // A zero or negative term loops natively, as in PlayRepeatBase.
        if (term_ms <= 0) {

            Repeat.setTermMs(0);
            Repeat.setRun(true);



            mRepeatMediaPlayer.setLooping( true );

            // MediaPlayer.create returns an already prepared player
            try { mRepeatMediaPlayer.start(); }
            catch (java.lang.RuntimeException re) {
                LogUtil.errorLogInfo("", TAG, re);
                setRepeatInit();
                return false;
            }
            catch (Exception e) {
                setRepeatInit();
                Log.e(TAG, "[ExceptionError] - PlayRepeatBase_lobby->start#1 : " + e);
                return false;
            }
        }
        else {

            // A positive term uses the same completion, delay and restart cycle as in
            // PlayRepeatBase.
            Repeat.setTermMs(term_ms);
            Repeat.setRun(true);

            mPlayRepeatHandler = new Handler() {

                @SuppressLint("HandlerLeak")
                @Override
                public void handleMessage(Message msg) {

                    // Ignores a restart that is still queued after StopRepeat has cleared Run.
                    if (msg.what == 0 && Repeat.getRun() == true) {

                        try {
                            mRepeatMediaPlayer.start();
                        }
                        catch (java.lang.RuntimeException re) {

                            LogUtil.errorLogInfo("", TAG, re);

                            StopRepeat();
                        }
                        catch (Exception e) {

                            Log.e(TAG, "[ExceptionError] - PlayRepeatBase_lobby->handleMessage->start : " + e);

                            StopRepeat();
                        }
                    }
                }
            };

            // Posts the delayed restart only while Run is still set.
            mRepeatMediaPlayer.setOnCompletionListener( new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion( MediaPlayer mp ) {

                    if (Repeat.getRun() == true)
                        mPlayRepeatHandler.sendEmptyMessageDelayed(0, Repeat.getTermMs());
                }
            });

            // The first play starts at once, and later repeats are restarted by the Handler.
            try { mRepeatMediaPlayer.start();}
            catch (java.lang.RuntimeException re) {
                LogUtil.errorLogInfo("", TAG, re);
                setRepeatInit();
                return false;
            }
            catch (Exception e) {
                setRepeatInit();
                Log.e(TAG, "[ExceptionError] - PlayRepeatBase_lobby->start#2 : " + e);
                return false;
            }
        }

        return true;
    }

    /**
     * Starts one clip from a file and returns its duration in milliseconds, or -1, -2, -3 or -4
     * for an unknown code, data source, prepare or start failure. The file is opened through a
     * FileInputStream and handed to the player as a file descriptor.
     */
    @SuppressLint("HandlerLeak")
    private int PlayMentBase(int SND_index, int volume_kind) {

        int duration = 0;

        // Only one Ment player is kept; any clip still playing is stopped and released first.
        StopMent();

        String filepath = getFilePath(SND_index);
        if( filepath == null ) {
            Log.e(TAG, "[PlayMent] - SND_index  Not Found FilePath !!! (" + SND_index + ")");
            return -1;
        }

        mMentMediaPlayer = new MediaPlayer();

        FileInputStream fileInputStream = null;
        try {

            fileInputStream = new FileInputStream(filepath);
            FileDescriptor fileDescriptor = fileInputStream.getFD();
            mMentMediaPlayer.setDataSource(fileDescriptor);
        }
        catch (java.lang.RuntimeException re) {
            LogUtil.errorLogInfo("", TAG, re);
            mMentMediaPlayer = null;
            return -2;
        }
        catch (Exception e) {

            Log.e(TAG, "[ExceptionError] - PlayMent->setDataSource : " + e);
            mMentMediaPlayer = null;
            return -2;
        }
        finally {

            // The stream is closed whatever the outcome, once setDataSource has returned or
            // thrown.
            if (fileInputStream != null) {
                try { fileInputStream.close();}
                catch (IOException e) { LogUtil.errorLogInfo("", TAG, e); }
            }
            fileInputStream = null;
        }


        // Synchronous prepare, so getDuration below has the clip's length.
        try { mMentMediaPlayer.prepare(); }
        catch (java.lang.RuntimeException re) {
            LogUtil.errorLogInfo("", TAG, re);
            mMentMediaPlayer = null;
            return -3;
        }
        catch (Exception e) {
            Log.e(TAG, "[ExceptionError] - PlayMent->prepare : " + e);
            mMentMediaPlayer = null;
            return -3;
        }

        float PlayVolume = getPlayVolume(volume_kind);
        if (PlayVolume < 0f) PlayVolume = 1f;
        mMentMediaPlayer.setVolume(PlayVolume, PlayVolume);
        mMentMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);


        // On a start failure the player stays in the field, so isPlayMent and StopMent still see
        // it.
        try { mMentMediaPlayer.start(); }
        catch (java.lang.RuntimeException re) {
            LogUtil.errorLogInfo("", TAG, re);
            return -4;
        }
        catch (Exception e) {
            Log.e(TAG, "[ExceptionError] - PlayMent->start : " + e);
            return -4;
        }

        // The duration is returned right after start, so callers can time what comes next from it.
        duration = mMentMediaPlayer.getDuration();

        return duration;
    }

    /**
     * Same flow as PlayMentBase, but the clip is created from a raw resource ID, and both create
     * and start failures return -1.
     */
    private int PlayMentBase_lobby(int SND_index, int volume_kind) {

        int duration = 0;

        StopMent();

        mMentMediaPlayer = MediaPlayer.create(getContext(), SND_index);
        // MediaPlayer.create returns null when the resource cannot be opened or prepared.
        if (mMentMediaPlayer == null) return -1;

        float PlayVolume = getPlayVolume(volume_kind);
        if (PlayVolume < 0f) PlayVolume = 1f;
        mMentMediaPlayer.setVolume(PlayVolume, PlayVolume);
        mMentMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);


        // MediaPlayer.create returns an already prepared player
        try {
            mMentMediaPlayer.start();
        }
        catch (java.lang.RuntimeException re) {
            LogUtil.errorLogInfo("", TAG, re);
            return -1;
        }
        catch (Exception e) {
            Log.e(TAG, "[ExceptionError] - PlayMentBase_lobby->prepare : " + e);
            return -1;
        }

        // The clip length in milliseconds, as in PlayMentBase.
        duration = mMentMediaPlayer.getDuration();

        return duration;
    }


}
