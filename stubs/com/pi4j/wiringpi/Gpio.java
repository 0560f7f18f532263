package com.pi4j.wiringpi;

/*
 * Stand-in for pi4j's wiringPi binding, whose native library loads only on a Raspberry Pi.
 * Compiled in only by the Maven profile "stubs"; it holds just the PWM calls that PiController
 * makes, and each prints the value it was given.
 */
public class Gpio {

    public static final int PWM_MODE_MS = 0;

    public static void pwmSetMode(int mode) {
        System.out.println("wiringPi stand-in: pwmSetMode " + mode);
    }

    public static void pwmSetRange(int range) {
        System.out.println("wiringPi stand-in: pwmSetRange " + range);
    }

    public static void pwmSetClock(int divisor) {
        System.out.println("wiringPi stand-in: pwmSetClock " + divisor);
    }
}
