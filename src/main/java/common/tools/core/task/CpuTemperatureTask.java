package common.tools.core.task;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

/**
 * Reads the CPU temperature from the device's thermal zones (the hottest one, in °C) and reports
 * it against MAX_TEMPERATURE. A device without readable zones reports nothing.
 */
public class CpuTemperatureTask extends AsyncTask<Void, Void, Integer> {

    public interface Callback {
        void onTemperature(int current, int max);
    }

    public static final int MAX_TEMPERATURE = 100;
    public static File thermalDir = new File("/sys/class/thermal");

    private final Callback callback;

    public CpuTemperatureTask(Callback callback) {
        this.callback = callback;
    }

    @Override
    protected Integer doInBackground(Void... voids) {
        Integer hottest = null;
        File[] zones = thermalDir.listFiles((dir, name) -> name.startsWith("thermal_zone"));
        if (zones != null) {
            for (File zone : zones) {
                try (BufferedReader reader = new BufferedReader(new FileReader(new File(zone, "temp")))) {
                    int value = Integer.parseInt(reader.readLine().trim());
                    // Zones report millidegrees; some old kernels whole degrees.
                    int celsius = value > 1000 ? value / 1000 : value;
                    if (hottest == null || celsius > hottest) {
                        hottest = celsius;
                    }
                } catch (Exception ignored) {
                }
            }
        }
        return hottest;
    }

    @Override
    protected void onPostExecute(Integer celsius) {
        if (celsius != null) {
            callback.onTemperature(Math.min(celsius, MAX_TEMPERATURE), MAX_TEMPERATURE);
        }
    }
}
