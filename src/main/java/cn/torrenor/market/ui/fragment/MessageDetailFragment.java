/*
 * Displays one message passed in through the fragment arguments as a Serializable MessageModel. On
 * first inflation it injects the views, sets the back label to the messages title and blanks the
 * page title, then copies the message's title, content and creation time into the text views.
 * Tapping the back label finishes the hosting Activity.
 */
package cn.torrenor.market.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.torrenor.market.R;
import cn.torrenor.market.model.MessageModel;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class MessageDetailFragment extends BaseFragment {
    public static final String PARAM_KEY_MESSAGE = "param_message";

    @ViewInject(R.id.tv_title)
    TextView titleTv;
    @ViewInject(R.id.tv_message_title)
    TextView msgTitleTv;
    @ViewInject(R.id.tv_message_content)
    TextView msgContentTv;
    @ViewInject(R.id.tv_message_time)
    TextView msgTimeTv;
    @ViewInject(R.id.tv_upward)
    TextView upwardTv;

    private View fragmentView;

    /**
     * The message is put into the arguments Bundle as a Serializable, so MessageModel must
     * implement Serializable.
     */
    public static MessageDetailFragment newInstance(MessageModel msg) {
        MessageDetailFragment detailFragment = new MessageDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable(PARAM_KEY_MESSAGE, msg);
        detailFragment.setArguments(args);
        return detailFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built and filled only once; later calls return the cached view unchanged.
        if (fragmentView == null) {
            fragmentView = inflater.inflate(R.layout.fragment_message_detail, container, false);
            initializeFragment(fragmentView);
        }
        return fragmentView;
    }

    private void initializeFragment(View root) {
        ViewUtils.inject(this, root);
        upwardTv.setText(R.string.title_message);
        titleTv.setText(null);
        // The Bundle returns an untyped Object, which is cast back to the MessageModel stored by
        // newInstance.
        MessageModel message = (MessageModel) getArguments().get(PARAM_KEY_MESSAGE);
        assert message != null;
        msgTitleTv.setText(message.getTitle());
        msgContentTv.setText(message.getContent());
        msgTimeTv.setText(message.getCreatedAt());
    }

    @OnClick(R.id.tv_upward)
    private void onClickUpward(View v) {
        // Finishing the Activity closes the whole host screen, not just this fragment.
        getActivity().finish();
    }

}
