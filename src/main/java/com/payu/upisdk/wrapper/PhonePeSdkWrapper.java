/*
 * Bridges a UPI payment flow to a separately packaged PhonePe module that is reached only through
 * reflection. The module class is loaded by name and built with the handler below, which receives
 * its callbacks by method name, logs an analytics status, forwards each event to the inherited
 * callback listener, and adds or removes this payment option from the shared k.SINGLETON registry.
 * b checks option availability and makePayment starts a payment; both copy the listener from
 * k.SINGLETON.f first. makePayment must run before the handler's analytics logging can do
 * anything, because it sets the activity reference, config, util and analytics that logStatus
 * reads.
 */
package com.payu.upisdk.wrapper;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.payu.payuanalytics.analytics.model.PayUAnalytics;
import com.payu.upisdk.PaymentOption;
import com.payu.upisdk.Upi;
import com.payu.upisdk.bean.UpiConfig;
import com.payu.upisdk.k;
import com.payu.upisdk.util.a;

import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

import lombok.SneakyThrows;

public class PhonePeSdkWrapper extends b {

    /**
     * Set only by makePayment; stays null before that, so logStatus is skipped until then because
     * activityRef is also still null.
     */
    public PayUAnalytics analytics;
    /**
     * Held weakly so a pending callback does not keep a finished Activity in memory; get() can
     * return null after collection.
     */
    public WeakReference activityRef;
    public UpiConfig upiConfig;
    /**
     * The reflectively created module instance; it is typed Object because the module class is not
     * linked at compile time, so every call goes through getMethod and invoke.
     */
    public Object phonePeWrapper;
    public com.payu.upisdk.util.c util;

    /**
     * Receives every callback the module makes and branches on the method name, ignoring case;
     * names with no matching branch do nothing, and every branch returns null. Arguments are
     * turned into strings by concatenation with the empty string, so a null argument arrives at
     * the listener as the text null.
     */
    public final InvocationHandler handler = new InvocationHandler() {
        @Override
        public Object invoke(Object proxy, Method method, Object[] args) {
            String key;

            if (method.getName().equalsIgnoreCase("onPaymentOptionSuccess")) {
                logStatus(PhonePeSdkWrapper.this, "success_transaction_upi_sdk_phonepe");
                if (PhonePeSdkWrapper.this.callback != null) {
                    // args[0] and args[1] are read without a length check, so this callback must
                    // always carry at least two arguments.
                    PhonePeSdkWrapper.this.callback.onPaymentSuccess("" + args[0], "" + args[1]);
                }
            } else if (method.getName().equalsIgnoreCase("onPaymentOptionFailure")) {
                logStatus(PhonePeSdkWrapper.this, "failure_transaction_upi_sdk_phonepe");
                a.c("Classname :" + getClass().getCanonicalName() + " PAYMENT_OPTION_FAILURE");
                if (PhonePeSdkWrapper.this.callback != null) {
                    PhonePeSdkWrapper.this.callback.onPaymentFailure("" + args[0], "" + args[1]);
                }
            } else if (method.getName().equalsIgnoreCase("onPaymentOptionInitialisationSuccess")) {
                logStatus(PhonePeSdkWrapper.this, "onPaymentOptionInitialisationSuccess");
                a.c("Class Name: " + getClass().getCanonicalName() + "ispaymentoption available init sucess upidk phonepewrapper");
                if (PhonePeSdkWrapper.this.callback != null) {
                    PhonePeSdkWrapper.this.callback.isPaymentOptionAvailable(true, PaymentOption.PHONEPE);
                }
                // Initialisation success records the option's payment name in the shared set kept
                // by k.SINGLETON; the failure branch below removes the same key, so the last
                // initialisation result decides whether the option is listed.
                k sdk = k.SINGLETON;
                key = PaymentOption.PHONEPE.getPaymentName();
                sdk.e.add(key);
            } else if (method.getName().equalsIgnoreCase("onPaymentOptionInitialisationFailure")) {
                logStatus(PhonePeSdkWrapper.this, "onPaymentOptionInitialisationFailure");
                a.c("Class Name: " + getClass().getCanonicalName() + "PAYMENT_OPTION_INIT_FAILURE upidk phonepewrapper cbListerenr " + PhonePeSdkWrapper.this.callback);
                // Unlike the other branches, this log line reads args[0] before the listener
                // check, so the failure callback needs at least one argument.
                a.c("Class Name: " + getClass().getCanonicalName() + "Value " + args[0]);
                if (PhonePeSdkWrapper.this.callback != null) {
                    PhonePeSdkWrapper.this.callback.isPaymentOptionAvailable(false, PaymentOption.PHONEPE);
                }
                k sdk = k.SINGLETON;
                key = PaymentOption.PHONEPE.getPaymentName();
                sdk.e.remove(key);
            } else if (method.getName().equalsIgnoreCase("onBackApprove")) {
                logStatus(PhonePeSdkWrapper.this, "onBackApprove");
                if (PhonePeSdkWrapper.this.callback != null) {
                    PhonePeSdkWrapper.this.callback.onBackApprove();
                }
            } else if (method.getName().equalsIgnoreCase("onBackDismiss")) {
                logStatus(PhonePeSdkWrapper.this, "onBackDismiss");
                if (PhonePeSdkWrapper.this.callback != null) {
                    PhonePeSdkWrapper.this.callback.onBackDismiss();
                }
            } else if (method.getName().equalsIgnoreCase("onPaymentTerminate")) {
                logStatus(PhonePeSdkWrapper.this, "onPaymentTerminate");
                if (PhonePeSdkWrapper.this.callback != null) {
                    PhonePeSdkWrapper.this.callback.onPaymentTerminate();
                }
            }
            return null;
        }
    };

    /**
     * SneakyThrows lets this override throw the checked Exception below even though its signature
     * declares none.
     */
    @Override
    @SneakyThrows
    public void b(Context context, String paymentHash, String option, String userId) {
        // The shared listener replaces the current one only when it is non-null; otherwise any
        // listener already set is kept.
        k sdk = k.SINGLETON;
        if (null != sdk.f) {
            this.callback = sdk.f;
        }
        try {
            // A fresh module instance is built on each call, replacing any earlier one, unlike
            // makePayment, which reuses it.
            loadWrapper();
            a.c("Class Name: " + this.getClass().getCanonicalName() + " PaymentOptionHash " + paymentHash + "\n Merchant key " + option + "\nUser credentials " + userId);
            // getMethod looks up a public method with exactly these four parameter types; a
            // mismatch throws NoSuchMethodException, which lands in the catch and is rethrown
            // wrapped.
            Method method = this.phonePeWrapper.getClass().getMethod("checkForPaymentAvailability", Context.class, String.class, String.class, String.class);
            method.invoke(this.phonePeWrapper, context, paymentHash, option, userId);
        } catch (Exception e) {
            a.c("Class Name: " + PhonePeSdkWrapper.class.getCanonicalName() + "checkForPaymentOptionAvailability exception " + e.getCause());
            // The original exception is wrapped as the cause of a new plain Exception, so callers
            // must unwrap getCause to see the reflective failure.
            throw new Exception(e);
        }
    }

    // Loads the PhonePe wrapper by reflection, routing its callbacks to the handler.
    public final void loadWrapper() throws Exception {
        try {
            ClassLoader loader = PhonePeSdkWrapper.class.getClassLoader();
            Class cls = loader.loadClass("com.payu.phonepe.PhonePeWrapper");
            // The module class must declare a constructor taking exactly one InvocationHandler;
            // setAccessible lets a non-public constructor be used.
            Constructor constructor = cls.getDeclaredConstructor(InvocationHandler.class);
            constructor.setAccessible(true);
            this.phonePeWrapper = constructor.newInstance(this.handler);
        } catch (Exception e) {
            a.c("Class name " + PhonePeSdkWrapper.class.getCanonicalName() + " Exception " + e.getMessage());
            throw new Exception(e);
        }
    }

    @Override
    public void a(Activity activity, String salt) {

    }

    /**
     * Order matters: the listener is refreshed, the module is loaded only if absent, then the
     * activity reference, util, config and analytics are stored before the reflective call, so
     * callbacks fired during payment find the state that logStatus needs.
     */
    public void makePayment(Activity activity, UpiConfig upiConfig) throws Exception {
        try {
            k sdk = k.SINGLETON;
            if (null != sdk.f) {
                this.callback = sdk.f;
            }

            if (this.phonePeWrapper == null) {
                loadWrapper();
            }

            this.activityRef = new WeakReference(activity);
            this.util = new com.payu.upisdk.util.c();
            this.upiConfig = upiConfig;
            analytics = a.a(activity.getApplicationContext());

            a.c("Class Name: " + this.getClass().getCanonicalName() + " Postdata " + this.upiConfig.getPayuPostData());
            // Records the callback library version and a fixed SDK version string against the
            // module's class name through util.k before the payment starts.
            this.util.k("com.payu.phonepe.PhonePe", Upi.cbVersion, "cb_version_name");
            this.util.k("com.payu.phonepe.PhonePe", "1.7.4", "upi_sdk_version");
            // The third parameter type is the boxed Boolean, so the module must declare Boolean
            // rather than boolean for this lookup to succeed; the config's flag is autoboxed when
            // passed.
            Method method = this.phonePeWrapper.getClass().getMethod("makePayment", Activity.class, String.class, Boolean.class, View.class);
            method.invoke(this.phonePeWrapper, activity, this.upiConfig.getPayuPostData(), this.upiConfig.isPhonePeUserCacheEnabled() , upiConfig.getProgressDialogCustomView());
        } catch (Exception e) {
            a.c("Class name " + PhonePeSdkWrapper.class.getCanonicalName() + " Exception " + e.getMessage());
            throw new Exception(e);
        }
    }

    /**
     * Logs a transaction status only while the stored Activity is neither finishing nor destroyed;
     * any exception, including one from get() returning null after collection, is caught and
     * logged so analytics never interrupts a payment callback.
     */
    public static void logStatus(PhonePeSdkWrapper phonePeSdkWrapper, String status) {
        try {
            if (phonePeSdkWrapper.activityRef != null) {
                if (!((Activity) phonePeSdkWrapper.activityRef.get()).isFinishing() && !((Activity) phonePeSdkWrapper.activityRef.get()).isDestroyed()) {
                    // The event carries the merchant key and txnId pulled out of the PayU post
                    // data by util.f, along with the status text passed in.
                    phonePeSdkWrapper.analytics.log(com.payu.upisdk.util.c.c(((Activity) phonePeSdkWrapper.activityRef.get()).getApplicationContext(), "trxn_status_upi_sdk", status, phonePeSdkWrapper.util.f(phonePeSdkWrapper.upiConfig.getPayuPostData(), "key"), phonePeSdkWrapper.util.f(phonePeSdkWrapper.upiConfig.getPayuPostData(), "txnId")));
                }
            }
        } catch (Exception e) {
            a.c("Class "  + "analyticsLogging: trxn_status_upi_sdk " + status + " " + e.getMessage());
        }

    }

}
