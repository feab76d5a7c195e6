package com.sh.android.crystalcontroller.wifi.scan.frame;

/**
 * Nested classes of an interface are implicitly public static. The RobotCommond values are wider
 * than a byte, and Frames.getBytes keeps only the low byte of a command, so 0x5140 would go out as
 * 0x40. In RobotQueryMode, ROBOT_MODE_MIXING and ROBOT_MODE_WALK are both 0x40, so a received 0x40
 * cannot tell them apart, and both cannot be case labels in one switch. Each RobotActionMode value
 * holds a single bit, so several can be OR'ed into one mask, for example HEAD | WAIST = 0x06.
 */
public interface RobotConstant {

    /**
     * 模式命令常量
     */
    class RobotCommond {
        // 机器人模式查询
        public static final int ROBOT_COMMOND_QUERY = 0x5140;
        //预定义模式设定命令
        public static final int ROBOT_COMMOND_SETTING_PREDEFINE = 0x5390;
        //简单模式设定命令
        public static final int ROBOT_COMMOND_SETTING_SIMPLE = 0x5391;
        //混合模式设定命令
        public static final int ROBOT_COMMOND_SETTING_MIXING = 0x5392;
    }

    /**
     * 状态常量
     */
    class RobotState {

    }

    /**
     * 查询机器人状态常量
     */
    class RobotQueryMode {
        //最高状态（表示混合模式）
        public static final int ROBOT_MODE_MIXING = 0x40;
        //行走状态（前行 后退 右拐 左拐）
        public static final int ROBOT_MODE_WALK = 0x40;
        //头部状态（抬头 低头 左看 右看）
        public static final int ROBOT_MODE_HEAD = 0x41;
        //左臂状态（抬起 放下 弯曲 松弛）
        public static final int ROBOT_MODE_LEFT_HAND = 0x42;
        //右臂状态（抬起 放下 弯曲 松弛）
        public static final int ROBOT_MODE_RIGHT_HAND = 0x43;
        //左腿状态（抬起 放下 弯曲 松弛）
        public static final int ROBOT_MODE_LEFT_FOOT = 0x44;
        //右腿状态（抬起 放下 弯曲 松弛）
        public static final int ROBOT_MODE_RIGHT_FOOT = 0x45;
        //眼部状态（闭合 睁开 闭合-睁开）
        public static final int ROBOT_MODE_EYE = 0x46;
        //腰部状态（前倾 后倾 左倾 右倾）
        public static final int ROBOT_MODE_WAIST = 0x47;
    }

    /**
     * 预定义模式常量
     */
    class RobotPredefinedMode {
        /**
         * The codes run without gaps from 0x01 to 0x1C: four each for walk and head, then three
         * for each further joint group, then two expand codes. Each value must stay unique.
         */
        public static final int PREDEFINE_MODE_WALK_FORWARD = 0x01;
        public static final int PREDEFINE_MODE_WALK_BACKWARD = 0x02;
        public static final int PREDEFINE_MODE_WALK_TURN_LEFT = 0x03;
        public static final int PREDEFINE_MODE_WALK_TURN_RIGHT = 0x04;

        public static final int PREDEFINE_MODE_HEAD_UP = 0x05;
        public static final int PREDEFINE_MODE_HEAD_DOWN = 0x06;
        public static final int PREDEFINE_MODE_HEAD_LEFT = 0x07;
        public static final int PREDEFINE_MODE_HEAD_RIGHT = 0x08;

        public static final int PREDEFINE_MODE_LEFT_HAND_UP = 0x09;
        public static final int PREDEFINE_MODE_LEFT_HAND_BACK = 0x0A;
        public static final int PREDEFINE_MODE_LEFT_HAND_BENDING = 0x0B;

        public static final int PREDEFINE_MODE_RIGHT_HAND_UP = 0x0C;
        public static final int PREDEFINE_MODE_RIGHT_HAND_BACK = 0x0D;
        public static final int PREDEFINE_MODE_RIGHT_HAND_BENDING = 0x0E;

        public static final int PREDEFINE_MODE_LEFT_FOOT_1 = 0x0F;
        public static final int PREDEFINE_MODE_LEFT_FOOT_2 = 0x10;
        public static final int PREDEFINE_MODE_LEFT_FOOT_3 = 0x11;

        public static final int PREDEFINE_MODE_RIGHT_FOOT_1 = 0x12;
        public static final int PREDEFINE_MODE_RIGHT_FOOT_2 = 0x13;
        public static final int PREDEFINE_MODE_RIGHT_FOOT_3 = 0x14;

        public static final int PREDEFINE_MODE_EYE_1 = 0x15;
        public static final int PREDEFINE_MODE_EYE_2 = 0x16;
        public static final int PREDEFINE_MODE_EYE_3 = 0x17;

        public static final int PREDEFINE_MODE_WAIST_1 = 0x18;
        public static final int PREDEFINE_MODE_WAIST_2 = 0x19;
        public static final int PREDEFINE_MODE_WAIST_3 = 0x1A;

        public static final int PREDEFINE_MODE_EXPAND_1 = 0x1B;
        public static final int PREDEFINE_MODE_EXPAND_2 = 0x1C;
    }

    /**
     * 简单模式常量
     */
    class RobotSimpleMode {
        //> 0，机器人按指定模式，单动作，左右往返一次。此参数D0为下图相应的多种模式；
        //> D1和D2为D0模式的开始/结束位置；意义如下：
        //> 0：小腿；
        //> 1：大腿；
        //> 2：腰；
        //> 3：肩；
        //> 4：肘；
        //> 5：手腕；
        //> 6：腿踝；
        public static final int SIMPLE_MODE_WAIST = 0x02;
        //    D0模式数值为#145（0x91）时，各字节意义如下：
//            D0：145；
//            D1：结束位置。可取值：2（左偏），3（居中），4（右偏）；
//            D2：开始位置。有两种可取范围值：< D1: 1（左偏）、2（居中）或> D1 : 3（居中）、4（右偏）；
        public static final int SIMPLE_MODE_HEAD = 0x91;
        //    D0模式数值为#144（0x90）时，各字节意义如下：
//            D0：144；
//            D1：结束位置。可取值：0（合起），1（睁开）；
//            D2：开始位置。可取值：0（合起）或1（睁开）；
        public static final int SIMPLE_MODE_EYE = 0x90;
        //    D0模式数值为#147（0x93）时，各字节意义如下：
//            D0：147；
//            D1：结束位置。可取值：3～6。其中，3为弯，4为上，5为平，6为后放下；
//            D2：开始位置。可取值：3～6。意义如下：
//              < D1，3：弯，4：上；
//              > D1，3：弯，5：平；
//              = D1, 3: 弯， 如果为左臂则往中间摆动，如果为右臂则往外侧摆动
        public static final int SIMPLE_MODE_LEFT_HAND = 0x93;
        //    D0模式数值为#148（0x94）时，各字节意义如下：
//            D0：148；
//            D1：结束位置。可取值：3～6。其中，3为弯，4为上，5为平，6为后放下；
//            D2：开始位置。可取值：3～6。意义如下：
//              < D1，3：弯，4：上；
//              > D1，3：弯，5：平；
//              = D1, 3: 弯，如果为左臂则往中间摆动，如果为右臂则往外侧摆动
        public static final int SIMPLE_MODE_RIGHT_HAND = 0x94;
        //    D0模式数值为#149（0x95）时，各字节意义如下：
//            D0：149；
//            D1：结束位置。可取值：1～4。其中，1为小腿，2为腿踝（都在竖直位置），3为踏放（外侧脚掌着地），4为抬起；
//            D2：开始位置。可取值：1～4。意义如下：
//              < D1，1：小腿，2：腿踝...
//              > D1，1：小腿，3：踏放...
        public static final int SIMPLE_MODE_LEFT_FOOT = 0x95;
        //    D0模式数值为#150（0x96）时，各字节意义如下：
//            D0：150；
//            D1：结束位置。可取值：1～4。其中，1为小腿，2为腿踝（都在竖直位置），3为踏放（外侧脚掌着地），4为抬起；
//            D2：开始位置。可取值：1～4。意义如下：
//              < D1，1：小腿，2：腿踝...
//              > D1，1：小腿，3：踏放...
        public static final int SIMPLE_MODE_RIGHT_FOOT = 0x96;
    }

    /**
     * 混合模式常量
     */
    class RobotActionMode {
        // ACTION: 头
        public static final int ACTION_MODE_HEAD = 0x01 << 1;
        // ACTION: 腰
        public static final int ACTION_MODE_WAIST = 0x01 << 2;
        // 混合模式中
        //左臂
        // ACTION: 左臂肩
        public static final int ACTION_MODE_LEFT_HAND_SHOULDER = 0x01 << 3;
        // ACTION: 左臂手肘
        public static final int ACTION_MODE_LEFT_HAND_ELBOW = 0x01 << 4;
        // ACTION: 左臂手腕
        public static final int ACTION_MODE_LEFT_HAND_WRIST = 0x01 << 5;

        //右臂
        // ACTION: 右臂肩
        public static final int ACTION_MODE_RIGHT_HAND_SHOULDER = 0x01 << 6;
        // ACTION: 右臂手肘
        public static final int ACTION_MODE_RIGHT_HAND_ELBOW = 0x01 << 7;
        // ACTION: 右臂手腕
        public static final int ACTION_MODE_RIGHT_HAND_WRIST = 0x01 << 8;
        //左腿
        // ACTION: 左腿大腿
        public static final int ACTION_MODE_LEFT_FOOT_THIGH = 0x01 << 9;
        // ACTION: 左腿膝
        public static final int ACTION_MODE_LEFT_FOOT_KNEE = 0x01 << 10;
        // ACTION: 左腿脚踝
        public static final int ACTION_MODE_LEFT_FOOT_ANKLE = 0x01 << 11;
        //右腿
        // ACTION: 右腿大腿
        public static final int ACTION_MODE_RIGHT_FOOT_THIGH = 0x01 << 12;
        // ACTION: 右腿膝
        public static final int ACTION_MODE_RIGHT_FOOT_KNEE = 0x01 << 13;
        // ACTION: 右腿脚踝
        public static final int ACTION_MODE_RIGHT_FOOT_ANKLE = 0x01 << 14;

        /**
         * Takes bit 0, below ACTION_MODE_HEAD's bit 1. All fifteen flags together make 0x7FFF,
         * which fits in two bytes.
         */
        public static final int ACTION_MODE_EYE = 0x01;
    }
}
