/*
 * Shows Wi-Fi scan results as rows and tags each row with its ScanResult. The single shared click
 * listener can then read the tapped network back from the view. For each network the adapter
 * checks whether wifiManager holds a saved configuration for its SSID. Saved and open networks
 * show the label and a plain signal icon. Unsaved networks whose capabilities name WEP or WPA hide
 * the label and show a lock icon instead. Both icon sets bucket the signal into levels 0 to 3.
 * compareBySignal gives a strongest-first ordering that callers can use to sort results.
 */
package com.velrator.mobile.wifi.adapter;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velrator.mobile.R;
import com.velrator.mobile.wifi.wifilibrary.WiFiManager;

import java.util.ArrayList;
import java.util.List;

public class NetworkListAdapter extends RecyclerView.Adapter {

	/**
	 * Callers fill or replace this list directly. getItemCount treats null as empty, but binding
	 * indexes into it without a check.
	 */
	public List<ScanResult> results = new ArrayList<>();

	public WiFiManager wifiManager;

	/**
	 * Applied during binding only when non-null, so rows bound before it is assigned have no
	 * listener until they are rebound.
	 */
	public View.OnClickListener itemClickListener;

	public NetworkListAdapter(WiFiManager wifiManager) {
		this.wifiManager = wifiManager;
	}

	@Override
	public int getItemCount() {
        return results == null ? 0 : results.size();
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		WifiItemViewHolder itemViewHolder = (WifiItemViewHolder) holder;
		ScanResult scanResult = results.get(position);
		// The tag lets itemClickListener recover the tapped network from the clicked view.
		itemViewHolder.itemView.setTag(scanResult);
		if (itemClickListener != null) {
			itemViewHolder.itemView.setOnClickListener(itemClickListener);
		}

		// The separator is hidden on the last row only. The else branch matters because holders
		// are recycled: a holder that was once last would otherwise keep its separator hidden.
		if(position==results.size()-1){
			itemViewHolder.line.setVisibility(View.INVISIBLE);
		} else {
			itemViewHolder.line.setVisibility(View.VISIBLE);
		}

		itemViewHolder.nameText.setText(scanResult.SSID);
        String capabilities = scanResult.capabilities;
		// A non-null configuration for the SSID marks the network as saved, and that check wins
		// over the capability test below.
		WifiConfiguration wifiConfiguration = wifiManager.getConfigBySsid(scanResult.SSID);
		if (wifiConfiguration != null) {
		    itemViewHolder.freeText.setVisibility(View.VISIBLE);
		    // 已保存
            setSignalIcon(WifiManager.calculateSignalLevel(scanResult.level, 4), itemViewHolder.signalIcon);
        } else if (capabilities.contains("WEP") || capabilities.contains("WPA") || capabilities.contains("WPA2")) {
            itemViewHolder.freeText.setVisibility(View.GONE);
            // 需要验证
            int level = WifiManager.calculateSignalLevel(scanResult.level, 4);
            ImageView signalIconImageView = itemViewHolder.signalIcon;
            // calculateSignalLevel with 4 levels yields 0 to 3; levels 0 and 1 share the first
            // lock icon.
            switch (level) {
                case 0:
                case 1:
                    signalIconImageView.setImageDrawable(signalIconImageView.getContext().getResources().getDrawable(R.mipmap.icon_wifi_lock1));
                    break;
                case 2:
                    signalIconImageView.setImageDrawable(signalIconImageView.getContext().getResources().getDrawable(R.mipmap.icon_wifi_lock2));
                    break;
                case 3:
                    signalIconImageView.setImageDrawable(signalIconImageView.getContext().getResources().getDrawable(R.mipmap.icon_wifi_lock3));
                    break;
                case 4:
                default:
                    signalIconImageView.setImageDrawable(signalIconImageView.getContext().getResources().getDrawable(R.mipmap.icon_wifi_lock4));
                    break;
            }
        } else {
            itemViewHolder.freeText.setVisibility(View.VISIBLE);
            //免费
            setSignalIcon(WifiManager.calculateSignalLevel(scanResult.level, 4), itemViewHolder.signalIcon);
        }

        // Only saved networks have their label text set here. The other branches change only
        // visibility, so those rows show whatever text the layout or an earlier bind of this
        // holder left.
        if (wifiConfiguration != null) {
            itemViewHolder.freeText.setVisibility(View.VISIBLE);
            itemViewHolder.freeText.setText("免费连接");
        }
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		// attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
		// so layout params resolve.
		return new WifiItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_wifi_item, parent, false));
	}

	/**
	 * Looks up the row's four child views once per holder so binding does not search the row
	 * again.
	 */
	public static class WifiItemViewHolder extends RecyclerView.ViewHolder {

		public TextView nameText;

		public ImageView signalIcon;

		public TextView freeText;

		public View line;


		public WifiItemViewHolder(@NonNull View itemView) {
			super(itemView);
			signalIcon = itemView.findViewById(R.id.icon_signal);
			nameText = itemView.findViewById(R.id.wifi_name);
			freeText = itemView.findViewById(R.id.free);
			line=itemView.findViewById(R.id.line);
		}
	}

	/**
	 * Maps a signal level to the plain, non-lock icon set, using the same bucketing as the lock
	 * icons.
	 */
	public final void setSignalIcon(int level, ImageView imageView) {
		switch (level) {
			case 0:
			case 1:
				imageView.setImageDrawable(imageView.getContext().getResources().getDrawable(R.mipmap.icon_wifi_1));
				break;
			case 2:
				imageView.setImageDrawable(imageView.getContext().getResources().getDrawable(R.mipmap.icon_wifi_2));
				break;
			case 3:
				imageView.setImageDrawable(imageView.getContext().getResources().getDrawable(R.mipmap.icon_wifi_3));
				break;
			case 4:
			default:
				imageView.setImageDrawable(imageView.getContext().getResources().getDrawable(R.mipmap.icon_wifi_4));
				break;
		}
	}

	/**
	 * Sorts the strongest level first. first at level 1 and second at level 3 give 2, which places
	 * second ahead. Networks at the same level compare equal.
	 */
	public static int compareBySignal(ScanResult first, ScanResult second) {
		// Both levels fall in 0 to 3, so the difference stays within -3 to 3 and cannot overflow;
		// the method fits a Comparator through a method reference.
		return WifiManager.calculateSignalLevel(second.level, 4) - WifiManager.calculateSignalLevel(first.level, 4);
	}

}
