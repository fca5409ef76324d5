/*
 * Builds a report on the local network step by step and hands it to the context as JSON, from one
 * lazily created shared instance. start registers a NetworkScanner with a ScanListener.
 * advanceState then moves state from 0 to 4, filling the DiscoveryReporter with device facts, scan
 * results and a real IP requested from the configured server by a RealIpTask. DiscoverHandler
 * turns messages carrying scan results, a restart or the real IP into calls here, and every step
 * is skipped while MetokConfig is disabled.
 */
package com.xiaomi.metoknlp.devicediscover;

import android.content.Context;
import android.os.Build;
import android.os.Handler;

import com.xiaomi.metoknlp.MetokConfig;
import com.xiaomi.metoknlp.ResultCallback;
import com.xiaomi.metoknlp.common.ReportConfig;

import java.util.ArrayList;
import java.util.HashMap;

public class DeviceDiscoverer {
   private static DeviceDiscoverer instance;
   private static String serverUrl;
   private Context context;
   Object lock = new Object();
   RealIpTask realIpTask;
   DiscoveryReporter reporter = new DiscoveryReporter();
   private ScanListener scanListener;
   private NetworkScanner scanner;
   /**
    * Built with the no-argument Handler constructor, so it binds to the Looper of the thread that
    * first creates the instance.
    */
   Handler handler = new DiscoverHandler(this);
   /**
    * Current step, 0 to 4; only DiscoverHandler's restart message sets it back to 0.
    */
   int state = 0;

   // Steps through: device info, scan, real IP request, upload.
   void advanceState() {
      MetokConfig config = MetokConfig.getInstance();
      if (config.isEnabled()) {
         // From state 1 a single call runs two steps: onScanFinished calls back here, moving 2 to
         // 3 and starting the real IP request at once. State 4 has no case, so further calls do
         // nothing until a restart.
         switch(this.state) {
         case 0:
            this.state = 1;
            this.reportDevice();
            if (this.reporter != null) {
               this.scheduleScan();
            }
            break;
         case 1:
            this.state = 2;
            this.onScanFinished();
            break;
         case 2:
            this.state = 3;
            this.requestRealIp();
            break;
         case 3:
            this.state = 4;
            this.realIpTask.cancel(true);
            this.realIpTask = null;
            this.uploadReport();
         }

      }
   }

   public static DeviceDiscoverer getInstance() {
      if (instance == null) {
         instance = new DeviceDiscoverer();
      }

      return instance;
   }

   private void onScanFinished() {
      this.advanceState();
   }

   /**
    * Keys are addresses and values are strings. For {gateway: g, self: s, peer: p}, the gateway
    * info becomes g, the device's own entry is dropped, and devices gets g and p in no set order
    * before the sequence advances. If only the device itself was found, nothing advances.
    */
   void processResults(HashMap results) {
      if (results != null) {
         String key = DeviceInfo.getGatewayAddress(this.context);
         if (this.reporter != null && key != null) {
            this.reporter.setGatewayAddress(key);
            if (results.containsKey(key)) {
               this.reporter.setGatewayInfo((String)results.get(key));
            }
         }

         // The device itself is not reported as a discovered device.
         key = DeviceInfo.getLocalAddress(this.context);
         if (key != null && results.containsKey(key)) {
            results.remove(key);
         }

         if (this.reporter != null && results.size() > 0) {
            this.reporter.setDevices(new ArrayList(results.values()));
            this.advanceState();
         }

      }
   }

   private void reportDevice() {
      String networkId = DeviceInfo.getNetworkId(this.context);
      String secondaryAddress = DeviceInfo.getAddress(this.context, 2);
      String primaryAddress = DeviceInfo.getAddress(this.context, 1);
      // If any of the three values is missing, the reporter keeps its earlier fields; the scan is
      // scheduled regardless.
      if (networkId != null && secondaryAddress != null && primaryAddress != null) {
         if (this.reporter != null) {
            this.reporter.setModel(Build.MODEL).setVersion(ReportConfig.getVersion()).setNetworkId(networkId).setSecondaryAddress(secondaryAddress).setPrimaryAddress(primaryAddress).setMainScheduler(ThreadSchedulers.getMainScheduler()).setBackgroundScheduler(ThreadSchedulers.getBackgroundScheduler());
         }

      }
   }

   private void requestRealIp() {
      this.realIpTask = new RealIpTask(this);
      DeviceDiscoverer.serverUrl = MetokConfig.getInstance().getServerUrl();
      // The server URL is re-read from MetokConfig on every request and kept in the static field,
      // and the endpoint path is appended to it.
      String url = (new StringBuffer(DeviceDiscoverer.serverUrl)).append("/api/v2/realip").toString();
      this.realIpTask.execute(new String[]{url});
   }

   private void scheduleScan() {
      TaskScheduler.schedule(this.context, this.handler, 0);
   }

   /**
    * Must run before the sequence starts, since reportDevice, processResults and uploadReport read
    * this context.
    */
   public void start(Context context) {
      this.context = context;
      this.scanListener = new ScanListener(this);
      this.scanner = new NetworkScanner(context);
      this.scanner.register();
      this.scanner.setListener(this.scanListener);
   }

   public void stop() {
      if (this.scanner != null) {
         this.scanner.unregister();
         this.scanner.release();
         this.scanner = null;
      }

      this.scanListener = null;
   }

   private void uploadReport() {
      // The context must implement ResultCallback, which receives the report as a JSON string.
      if (this.state == 4 && this.reporter != null) {
         String report = this.reporter.createReport().toJson().toString();
         ((ResultCallback)this.context).onResult(report);
      }

   }

   public void pauseScan() {
      if (this.scanner != null) {
         this.scanner.pause();
      }
   }
}
