/*
 * Splits a fragment's setup into two steps: initView returns the view from onCreateView, and
 * initData runs in onActivityCreated, after that view exists. context is taken in onCreate, so it
 * is already set for both steps.
 */
package com.cn.telnoza.szdt_v2.base;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * initView builds the fragment's view; initData runs once its activity exists.
 */
public abstract class BaseFragment extends Fragment {

	protected Context context;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return initView(inflater);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initData(savedInstanceState);
	}

	public abstract View initView(LayoutInflater inflater);

	public abstract void initData(Bundle savedInstanceState);
}
