/*
 * Keeps one secret string encrypted in private SharedPreferences and releases it only after a
 * fingerprint check. A keystore key pair wraps a 128-bit symmetric key, and the wrapped key is
 * stored Base64-encoded in preferences. createCipher makes this material on first use, unwraps it,
 * and sets up encryption, saving the IV. For decryption it reuses that IV with a 128-bit GCM tag.
 * saveSecret encrypts. requestAuthentication shows the fingerprint dialog, and onSuccess decrypts
 * and passes the plain text to the ResultHandler. Every other path reports an empty string. All
 * algorithm, preference and alias names come from dataExtracted.
 */
package com.pelvinex.checkout.hybrid;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Class handling use of KeyStore and Fingerprint manager for encrypting and decrypting sensitive data.
 */
final class KeystoreCipherStore implements FingerprintDialogFragment.FingerprintDialogListener, FingerprintAuthHandler.AuthCallback {
    /**
     * Read only by dataExtracted; each decoded string is a running sum over a slice of this table.
     */
    private static final byte[] data = {59, 59, -29, 106, 2, -17, -4, -7, 17, -33, 32, 18, 4, 1, 6, 6, -6, -1, 0, 0,
            -13, -24, 12, 14, -4, -3, -5, 10, 5, 15, -12, 2, 13, -12, 15, -10, -19, 28, -3, -5, 10, -32, 21, 14, -12, 7,
            -1, 14, -67, 67, 3, -12, 2, -55, 62, -5, 21, 46, -9, 15, -2, -5, -4, -24, 27, 21, -37, 34, -4, 4, -12, 2,
            -17, -17, 23, -1, 0, -18, 34, -4, -7, 17, -33, 32, 18, 4, 1, 6, 6, -6, 14, -9, 15, -2, -5, -4, -53, 67, -10,
            14, -4, -3, 11, 1, -9, 7, 0, -63, 40, -1, -13, 27, -24, 4, 6, -6, -1, 14, -1, 3, -8, 6, 7, -5, 21, -8, 3,
            -2, 6, -14, -1, 18, -10, 7, 0, -12, 11, -17, 3, 6, -2, -1, 9, 5, 7, 0, 0, -14, 8, 5, 15, -35, 25, -3, 11,
            -29, 32, 34, -30, 18, 4, 1, 6, 6, -6};
    private static int seed = 100;

    /**
     * Preference keys, keystore type and alias are decoded once in the constructor and never
     * change afterwards.
     */
    private final String wrappedKeyPref;
    private final String dataKey;
    private final String ivKey;
    private final String keyStoreType;
    private final String keyAlias;
    private KeyStore keyStore;
    private final int keySize;
    private Context context;
    private CheckoutWebView.ResultHandler callback;
    private SharedPreferences preferences;
    /**
     * True only on API 23+ when the decoded permission is granted, a FingerprintManager exists,
     * hardware is detected and at least one fingerprint is enrolled.
     */
    private boolean fingerprintAvailable;
    /**
     * Created only on API 23+. requestAuthentication uses it only when fingerprintAvailable is
     * true, which also requires API 23+, so it is never touched while null.
     */
    private FingerprintAuthHandler fingerprintAuthenticator;

    public KeystoreCipherStore(Context context, CheckoutWebView.ResultHandler callback) {
        wrappedKeyPref = dataExtracted((byte) (data[64] - 1), (short) (seed | 0x13), data[12]);
        dataKey = dataExtracted(data[50], (short) (seed | 0x19), data[4]);
        byte ivStart = data[18];
        ivKey = dataExtracted(ivStart, (short) (ivStart | 0x7e), data[32]);
        keyStoreType = dataExtracted(data[32], 92, (byte) -data[96]);
        keyAlias = dataExtracted(data[102], (short) (data[64] - 1), data[102]);
        keySize = 128;
        fingerprintAvailable = false;

        this.context = context;
        // Opened through the application context in private mode, so every instance of this class
        // in the process shares the same file.
        preferences = context.getApplicationContext().getSharedPreferences(
                dataExtracted(data[32], data[23], data[18]), Context.MODE_PRIVATE);
        this.callback = callback;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            FingerprintManager fingerprintManager = this.context.getSystemService(FingerprintManager.class);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                String permission = dataExtracted(data[10], data[0], data[42]);
                fingerprintAvailable = this.context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
                        && fingerprintManager != null
                        && fingerprintManager.isHardwareDetected() && fingerprintManager.hasEnrolledFingerprints();
            } else {
                fingerprintAvailable = false;
            }
            fingerprintAuthenticator = new FingerprintAuthHandler(this.context, fingerprintManager, this);
        }
    }

    /**
     * Runs before each createCipher and clearStoredData and replaces the field with a new
     * instance; any listed failure is swallowed silently.
     */
    private void loadKeyStore() {
        try {
            keyStore = KeyStore.getInstance(keyStoreType);

            // Initialize the store. This needs to be called before the store can be used.
            keyStore.load(null);
        } catch (NoSuchAlgorithmException | CertificateException | IOException | KeyStoreException ignored) {
        }
    }

    /**
     * Returns a 128-bit key, or null when the decoded algorithm is unavailable.
     */
    private static SecretKey generateSecretKey() {
        try {
            byte algorithmStart = data[13];
            String keyAlgorithm = dataExtracted(algorithmStart, (short) (algorithmStart | 0x78), (byte) -data[96]);
            KeyGenerator keyGenerator = KeyGenerator.getInstance(keyAlgorithm);
            keyGenerator.init(128);
            return keyGenerator.generateKey();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    /**
     * Wrapping reads the certificate under keyAlias, so the key pair must already exist. apply
     * writes to disk asynchronously, but the in-memory preferences update at once, so
     * loadSecretKey can read the value right away.
     */
    private void storeWrappedKey(SecretKey secretKey) {
        try {
            String wrapTransformation = dataExtracted(data[11], 78, (byte) (seed & 0xbf));
            Cipher cipher = Cipher.getInstance(wrapTransformation);
            Certificate certificate = keyStore.getCertificate(keyAlias);
            PublicKey publicKey = certificate.getPublicKey();
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);

            byte[] encryptedKey = cipher.doFinal(secretKey.getEncoded());
            String encryptedKeyB64 = Base64.encodeToString(encryptedKey, Base64.DEFAULT);
            SharedPreferences.Editor edit = preferences.edit();
            edit.putString(wrappedKeyPref, encryptedKeyB64);
            edit.apply();
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | BadPaddingException | IllegalBlockSizeException | KeyStoreException | InvalidKeyException ignored) {
        }
    }

    /**
     * Reverses storeWrappedKey with the keystore private key and returns null on any listed
     * failure.
     */
    private SecretKeySpec loadSecretKey() {
        try {
            PrivateKey privateKey = (PrivateKey) keyStore.getKey(keyAlias, null);
            String wrapTransformation = dataExtracted(data[11], 78, (byte) (seed & 0xbf));
            Cipher cipher = Cipher.getInstance(wrapTransformation);
            byte[] encryptedKey = Base64.decode(preferences.getString(wrappedKeyPref, null), Base64.DEFAULT);
            cipher.init(Cipher.DECRYPT_MODE, privateKey);
            byte algorithmStart = data[13];
            return new SecretKeySpec(cipher.doFinal(encryptedKey),
                    dataExtracted(algorithmStart, (short) (algorithmStart | 0x78), (byte) -data[96]));
        } catch (KeyStoreException | NoSuchAlgorithmException | UnrecoverableKeyException | NoSuchPaddingException | InvalidKeyException | BadPaddingException | IllegalBlockSizeException ignored) {
            return null;
        }
    }

    /**
     * Key material is created on the first call, or after clearStoredData deleted the alias. The
     * pair is generated first, then a new wrapped secret key. If pair generation fails, the error
     * is swallowed and wrapping is still attempted.
     */
    private Cipher createCipher(int mode) {
        try {
            loadKeyStore();
            // Generate the key pair and the wrapped secret key on first use
            try {
                if (!keyStore.containsAlias(keyAlias)) {
                    try {
                        KeyGenParameterSpec spec = new KeyGenParameterSpec.Builder(keyAlias,
                                KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                                .setBlockModes(dataExtracted(data[13], 132, 49))
                                .setEncryptionPaddings(dataExtracted(data[27], (short) (data[27] | 0x85), 38))
                                .build();
                        byte algorithmStart = data[13];
                        short algorithmOffset = (short) (algorithmStart | 0x90);
                        KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance(
                                dataExtracted(algorithmStart, algorithmOffset, (byte) (algorithmOffset >>> 2)),
                                keyStoreType);
                        keyPairGenerator.initialize(spec);
                        keyPairGenerator.generateKeyPair();
                    } catch (InvalidAlgorithmParameterException | NoSuchAlgorithmException | NoSuchProviderException e) {
                    }

                    storeWrappedKey(generateSecretKey());
                }
            } catch (KeyStoreException ignored) {
            }
            String transformation = dataExtracted(data[29], data[18], (byte) -data[96]);
            // Now initialize the cipher
            Cipher cipher = Cipher.getInstance(transformation);
            // The cipher picks a fresh IV, which is saved under ivKey and overwrites the last one.
            // Only one encrypted value is kept under dataKey, so the stored IV matches the latest
            // saved secret.
            if (mode == Cipher.ENCRYPT_MODE) {
                cipher.init(mode, loadSecretKey());
                SharedPreferences.Editor edit = preferences.edit();
                edit.putString(ivKey, Base64.encodeToString(cipher.getIV(), Base64.DEFAULT));
                edit.apply();
            } else {
                // The saved IV is reused with a 128-bit GCM tag, so an IV that no longer matches
                // the data makes doFinal throw a BadPaddingException.
                byte[] originalIV = Base64.decode(preferences.getString(ivKey, null), Base64.DEFAULT);
                cipher.init(mode, loadSecretKey(), new GCMParameterSpec(128, originalIV));
            }
            return cipher;
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException | InvalidAlgorithmParameterException ignored) {
            return null;
        }
    }

    /**
     * Save secret to preferences.
     *
     * @param secretData Data to encrypt
     */
    public final void saveSecret(String secretData) {
        // Without fingerprint support or below API 23 the call does nothing. Secrets are therefore
        // stored only when fingerprint unlock was possible at save time.
        if (!fingerprintAvailable) {
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        try {
            SharedPreferences.Editor editor = preferences.edit();

            Cipher cipher = createCipher(Cipher.ENCRYPT_MODE);
            // A null cipher means setup failed, and the secret is dropped without any signal to
            // the caller.
            if (cipher != null) {
                // getBytes uses the platform default charset (UTF-8 on Android); readSecret
                // decodes with a charset name from dataExtracted.
                byte[] encrypted = cipher.doFinal(secretData.getBytes());
                String encryptedB64 = Base64.encodeToString(encrypted, Base64.DEFAULT);
                editor.putString(dataKey, encryptedB64);
                editor.apply();
            }
        } catch (BadPaddingException | IllegalBlockSizeException ignored) {
        }
    }

    private String readSecret() {
        // An empty string comes back both when nothing is stored and when decryption or charset
        // decoding fails, so callers cannot tell these apart.
        if (preferences.contains(dataKey)) {
            try {
                byte[] encrypted = Base64.decode(preferences.getString(dataKey, null), Base64.DEFAULT);
                byte[] decrypted = createCipher(Cipher.DECRYPT_MODE).doFinal(encrypted);
                return new String(decrypted, dataExtracted(data[50], 130, (byte) -data[9]));
            } catch (UnsupportedEncodingException | IllegalBlockSizeException | BadPaddingException e) {
                return "";
            }
        }
        return "";
    }

    /**
     * Either opens the fingerprint dialog, whose outcome reaches callback later through onSuccess,
     * onFailure or onPasswordRequested, or reports an empty result at once.
     */
    public final void requestAuthentication() {
        if (fingerprintAvailable && preferences.contains(dataKey)) {
            fingerprintAuthenticator.showDialog();
            return;
        }
        callback.onResult("");
    }

    /**
     * Removes the encrypted value and the key pair. The wrapped key and IV stay in preferences but
     * no longer match anything, and the next createCipher finds the alias gone and regenerates the
     * pair and the wrapped key.
     */
    public final void clearStoredData() {
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(dataKey);
        editor.apply();

        try {
            loadKeyStore();
            keyStore.deleteEntry(keyAlias);
        } catch (KeyStoreException ignored) {
        }
    }

    @Override
    public final void onSuccess() {
        // Decryption runs only here, after the fingerprint check succeeds, not when the dialog
        // opens.
        String storedValue = readSecret();
        callback.onResult(storedValue);
    }

    @Override
    public final void onFailure() {
        // Failure and a password request both give the same empty result as having no stored
        // secret.
        callback.onResult("");
    }

    @Override
    public final void onPasswordRequested() {
        callback.onResult("");
    }

    /**
     * Decodes a string from the data table.
     */
    private static String dataExtracted(int lengthOffset, int offset, int initial) {
        // The output has lengthOffset + 2 bytes; an argument of 10 gives 12. The first byte is 118
        // - initial, and each later byte adds data[pos] - 1 to the one before it. Reads start at
        // 149 - offset and move upward, and each byte becomes a char as byte & 0xff.
        byte[] table = data;
        int length = lengthOffset + 2;
        int pos = 149 - offset;
        int value = 118 - initial;
        byte[] decoded = new byte[length];
        int last = length - 1;
        int index = 0;
        while (true) {
            decoded[index] = (byte) value;
            if (index == last) {
                return new String(decoded, 0).intern();
            }
            index++;
            value = value + table[pos] - 1;
            pos++;
        }
    }

    public interface ResultCallback2 {
        void onResult(String result);
    }
}
