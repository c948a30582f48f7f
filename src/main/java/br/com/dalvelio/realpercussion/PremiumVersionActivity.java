package br.com.dalvelio.realpercussion;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

/** The premium offer: the store's price, when it gave one, and a button that buys premium on the main screen. */
public class PremiumVersionActivity extends AppCompatActivity {

	private static String price;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_premium_version);

		((TextView) findViewById(R.id.price)).setText(price);

		findViewById(R.id.buy).setOnClickListener(v -> {
			finish();
			MainActivity.getInstance().doBuyPremiumVersion();
		});
	}

	public static void setPrice(String price) {
		PremiumVersionActivity.price = price;
	}
}
