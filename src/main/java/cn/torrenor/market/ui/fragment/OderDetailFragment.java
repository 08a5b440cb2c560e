/*
 * Declares an empty order detail fragment with only BaseFragment's behaviour.
 */
package cn.torrenor.market.ui.fragment;

public class OderDetailFragment extends BaseFragment {
}
