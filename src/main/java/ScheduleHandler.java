import java.util.Arrays;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Set;

/*
 * Purpose : Continuously check scheduling file for "ON" or "OFF" requests 
 * and execute them.
 */
public class ScheduleHandler  implements Runnable{
	
	//Singleton instance and control boolean
	private static ScheduleHandler scheduleHandler = new ScheduleHandler();
	private volatile boolean running = true;
		
	public static ScheduleHandler getInstance(){
		return scheduleHandler;
	}

	
	//Run function checking all scheduling files and outlet in given minute
	@Override
	public void run() {
		running = true;
		while(running){
			try{
				sleepBetweenChecks();
				System.out.println("scheduling thread runs");
				
				//Get current date variables minute, Hour, day
				int minute = Calendar.getInstance().get(Calendar.MINUTE);
				int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
				int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);

				Set<Integer> set = Manager.getInstance().getScheduledOutlets();
				Iterator<Integer> i = set.iterator();

				// Go through each outlet that has a scheduling file and execute it
				while (i.hasNext()) {
					int outlet = i.next();
					String schedule = Manager.getInstance().getOutletSchedule(outlet);
					
					//Split string on line
					String[] lines = schedule.split("\\r?\\n");
					int offset = (day-1) * 25 + hour + 1;

					//Split string on whitespace
					lines = lines[offset].trim().split("\\s+");
					
					//DEBUG Statements
					if (lines.length < 2){ 
						System.out.println(Arrays.toString(lines));
					}
					System.out.println(minute + " " + outlet + " " + offset);

					String currentHour = lines[1].trim();
					System.out.println(currentHour);
					
					//If stored scheduling info says to turn outlet on then true, false otherwise
					boolean isOn = false;
					if (currentHour.charAt(minute) == '1')
						isOn = true;
					
					//Now turn on the outlet if it needs to be 
					if (isOn) {
						if (!Manager.getInstance().getOutletState(outlet)) {
							Manager.getInstance().turnOnOutlet(outlet);
							System.out.println("outlet is being turned on");
						}
					} else {
						if (Manager.getInstance().getOutletState(outlet)) {
							Manager.getInstance().turnOffOutlet(outlet);
							System.out.println("outlet is being turned off");
						}
					}
				}
			} catch (Exception e){ 
				e.printStackTrace();
			} 
		}
	}
	
	//Sleep between schedule checks
	private void sleepBetweenChecks(){
		try {			
			Thread.sleep(10*1000);
			
		} catch(Exception e){
			e.printStackTrace();
		}
	}

	public void stopScheduleHandler(){
		running = false;
	}
}
