/*
 * Owns the single PWM output on GPIO 23, set up once when the class loads, and lets outlets write
 * duty values to it.
 */
import com.pi4j.io.gpio.GpioController;
import com.pi4j.io.gpio.GpioFactory;
import com.pi4j.io.gpio.GpioPinPwmOutput;
import com.pi4j.io.gpio.Pin;
import com.pi4j.io.gpio.RaspiPin;
import com.pi4j.util.CommandArgumentParser;
import com.pi4j.wiringpi.Gpio;

public class PiController {
    private static GpioPinPwmOutput pwm;
    private static GpioController gpio;

    private static PiController controller = new PiController();

    /**
     * Synchronized, so writes from different threads reach the pin one at a time.
     */
    synchronized void setPWM(int value) {
        pwm.setPwm(value);
    }

    public static synchronized PiController getInstance() {
        return controller;
    }



    private PiController() {

        gpio = GpioFactory.getInstance();
        Pin pin = CommandArgumentParser.getPin(RaspiPin.class, RaspiPin.GPIO_23, new String[0]);

        pwm = gpio.provisionPwmOutputPin(pin);
        Gpio.pwmSetMode(Gpio.PWM_MODE_MS);
        // In mark-space mode with range 1000, a value of 500 gives half duty and 0 holds the pin
        // low.
        Gpio.pwmSetRange(1000);
        Gpio.pwmSetClock(500);
        pwm.setPwm(0);


    }
}
