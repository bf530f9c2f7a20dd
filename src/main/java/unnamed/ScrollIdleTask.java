package unnamed;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.request.Request;

/**
 * Runs once a list has not scrolled for 50 ms and resumes the requests of its group.
 */
class ScrollIdleTask implements Runnable {
    final ImageLoaderImpl.ScrollListenerWrapper owner;

    ScrollIdleTask(ImageLoaderImpl.ScrollListenerWrapper owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Request requestInGroup = (Request) Doraemon.getArtifact("REQUEST");
        requestInGroup.addReqest2Group(owner.scrollKey);
        requestInGroup.resumeGroupRequest();
    }
}
