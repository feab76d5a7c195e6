package com.sh.android.macgicrubik.SemanticService;

import com.sh.android.macgicrubik.services.SemanticService_not_continue;
import com.dranero.semantic.beans.us.SHSemanticResult;

import java.util.List;

/**
 * One handler per understanding service. BaseService picks the handler and hands it the voice
 * service as activity.
 */
public abstract class BaseSemanticService {

	protected static final String TAG = "BaseSemanticService";

	protected SemanticService_not_continue activity;

	public boolean doSomeThing(SemanticService_not_continue activity, SHSemanticResult result,
			List<String> startKeys, boolean wakeup) {
		this.activity = activity;
		return doSomeThing(result, startKeys, wakeup);
	}

	public abstract boolean doSomeThing(SHSemanticResult result, List<String> startKeys, boolean wakeup);
}
