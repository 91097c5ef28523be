package tw.com.selrimex.worker;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import androidx.work.Configuration;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.Executor;

import apiserver.ApiServer;
import tw.com.selrimex.App;
import unnamed.LaunchState;

/**
 * Runs each test against a fresh stand-in API server, with the app's API hosts pointed at it, on a
 * network that is up, and builds workers the way WorkManager does so that a test can call doWork
 * directly.
 */
public abstract class WorkerTestSupport {
    protected static final String TOKEN = "v2S-demo-token";
    protected ApiServer server;
    protected Context context;

    @Before
    public void startServer() throws Exception {
        server = new ApiServer().start(0);
        System.setProperty("api.server", server.getBaseUrl());
        context = RuntimeEnvironment.getApplication();
        // The host's network, connected and validated: work that needs one (NetworkType.CONNECTED)
        // runs as soon as it is queued.
        ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = connectivity.getNetworkCapabilities(connectivity.getActiveNetwork());
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
    }

    /**
     * The app as the host starts it for each test (robolectric.properties). WorkManager keeps the
     * first application it is given for the whole run, and its network callback ends with that test:
     * before App.onCreate queues its work, each test's application gets a WorkManager of its own,
     * made from the app's configuration as on first use (its queue in memory). That work runs once
     * startServer has brought the network up. The launch state is new, as in a new process.
     */
    public static class HostApp extends App {
        @Override
        public void onCreate() {
            LaunchState.getInstance().setConvertFailed(false);
            Configuration config = getWorkManagerConfiguration();
            WorkManagerImpl.setDelegate(new WorkManagerImpl(this, config, new WorkManagerTaskExecutor(config.getTaskExecutor()), true));
            super.onCreate();
        }
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("api.server");
    }

    protected <W extends ListenableWorker> W worker(Class<W> type, Data input) {
        Executor direct = Runnable::run;
        WorkerParameters params = new WorkerParameters(UUID.randomUUID(), input, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, 0, direct, new WorkManagerTaskExecutor(direct),
                WorkerFactory.getDefaultWorkerFactory(), null, null);
        try {
            return type.getConstructor(Context.class, WorkerParameters.class).newInstance(context, params);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
