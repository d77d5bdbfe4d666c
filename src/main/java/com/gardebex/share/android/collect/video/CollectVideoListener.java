/*
 * Callbacks for delivering one page of collected videos or a failure, with separate pairs for
 * network and local sources.
 */
package com.gardebex.share.android.collect.video;

import com.gardebex.share.android.collect.bean.CollectVideo;

import java.util.List;

public interface CollectVideoListener {

	void onGetCollectVideoFromNetSuccess(List<CollectVideo> collectVideoList);
	void onGetCollectVideoFromNetFail();

	void onGetCollectVideoFromLocalSuccess(List<CollectVideo> collectVideoList);
	void onGetCollectVideoFromLocalFail();
}
