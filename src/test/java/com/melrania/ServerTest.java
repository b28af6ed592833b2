package com.melrania;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowAlertDialog;

/** Starts the server's stand-in, keeps what it prints, and idles the main looper for replies. */
@ConscryptMode(ConscryptMode.Mode.OFF)
public abstract class ServerTest {
    private final PrintStream out = System.out;
    protected final ByteArrayOutputStream printed = new ByteArrayOutputStream();

    @BeforeClass
    public static void startServer() throws Exception {
        api.ApiServer.start();
    }

    @Before
    public void keepPrinted() {
        System.setOut(new PrintStream(printed, true));
    }

    @After
    public void restoreOut() {
        System.setOut(out);
    }

    protected static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("no reply from the server", done.getAsBoolean());
    }

    /** The latest alert that is not the progress dialog, or null. */
    protected static AlertDialog reply() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog instanceof ProgressDialog ? null : dialog;
    }
}
