/*
 * Hosts a RegisterFragment, forwarding the register type and union id that getCallingIntent packs
 * into the launch intent.
 */
package cn.torrenor.market.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.torrenor.market.R;
import cn.torrenor.market.ui.fragment.RegisterFragment;

public class RegisterActivity extends BaseActivity {
  /**
   * Public so other code can read the same extras.
   */
  public static final String EXTRA_PARAM_KEY_REGISTER_TYPE = "register_type";
  public static final String EXTRA_PARAM_KEY_UNION_ID = "union_id";

  public static Intent getCallingIntent(Context context, @RegisterFragment.RegisterTypeDef int type, String unionId) {
    Intent intent = new Intent(context, RegisterActivity.class);
    intent.putExtra(EXTRA_PARAM_KEY_REGISTER_TYPE, type);
    intent.putExtra(EXTRA_PARAM_KEY_UNION_ID, unionId);
    return intent;
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_fragment_container);
    initializeActivity();
  }

  private void initializeActivity() {
    Intent intent = getIntent();
    // A missing type defaults to 0, and a missing union id reaches the fragment as null.
    int registerType = intent.getIntExtra(EXTRA_PARAM_KEY_REGISTER_TYPE, 0);
    String unionId = intent.getStringExtra(EXTRA_PARAM_KEY_UNION_ID);

    RegisterFragment fragment = RegisterFragment.newInstance(registerType, unionId);

    // R.id.frame_layout comes from the container layout set in onCreate, so setContentView must
    // run first.
    setFragment(R.id.frame_layout, fragment);
  }

}
