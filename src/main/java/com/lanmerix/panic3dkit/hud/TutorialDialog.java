/*
 * Shows a tutorial dialog whose buttons print, share or open a marker document. The document is
 * either the bundled asset lanmerix_print.pdf or an image file whose path was set on the fragment.
 * Share and open first copy that source into the app's external cache directory, as
 * lanmerix_print.pdf or markershare.jpg, through copyAsset or copyFile. They then pass a URI for
 * the cached copy to another activity: a FileProvider URI on API 24 and later, and Uri.fromFile
 * below that. Print gives a MyPrintDocumentAdapter to the system PrintManager, which calls
 * onLayout and then onWrite to stream the same asset or file to the printer.
 */
package com.lanmerix.panic3dkit.hud;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintManager;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;

import com.lanmerix.codebase.R;
import com.lanmerix.codebase.databinding.Panic3dkitTutorialDialogBinding;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Holds only static members: the dialog fragment, the print adapter and two stream-copy helpers
 * that both rely on.
 */
public class TutorialDialog
{
    /**
     * A null share or print path means the bundled asset lanmerix_print.pdf is used. The listeners
     * read these fields at click time, so the setters take effect for any click after they are
     * called.
     */
    public static class TutorialDialogFragment extends DialogFragment
    {
        private int backgroundColor;
        private int tintColor;
        /**
         * Source for both the mail and the open buttons; null selects the bundled PDF.
         */
        private String shareMarkerImagePath = null;
        /**
         * Read only by the print button and independent of shareMarkerImagePath, so one fragment
         * can print one file and share another.
         */
        private String printMarkerImagePath = null;

        @NonNull
        @Override
        public Dialog onCreateDialog(@Nullable Bundle savedInstanceState)
        {
            // The dialog returned by the super call is discarded; the AlertDialog built below is
            // the one the fragment shows.
            super.onCreateDialog(savedInstanceState);

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

            // Inflated with a null parent and attachToParent false, because the view is handed to
            // the AlertDialog builder rather than added to a container.
            Panic3dkitTutorialDialogBinding binding = DataBindingUtil.inflate(getActivity().getLayoutInflater(),
                    R.layout.panic3dkit_tutorial_dialog, null, false);
            final View view = binding.getRoot();

            // PrintManager exists from API 19 (KITKAT) on, so older devices get the print button
            // hidden instead of wired.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            {
                view.findViewById(R.id.panic3dkit_printbtn).setOnClickListener(v ->
                {
                    PrintManager printManager = (PrintManager) v.getContext().getSystemService(Context.PRINT_SERVICE);
                    // The package name and "Lanmerix_Marker" are joined with no separator, for
                    // example "com.example.appLanmerix_Marker".
                    String jobName = v.getContext().getPackageName() + "Lanmerix_Marker";

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                    {
                        if (printMarkerImagePath == null)
                        {
                            // Start a print job, passing in a PrintDocumentAdapter implementation
                            // to handle the generation of a print document
                            printManager.print(jobName, new MyPrintDocumentAdapter(v.getContext()), null);
                        } else
                        {
                            printManager.print(jobName, new MyPrintDocumentAdapter(v.getContext(), printMarkerImagePath), null);
                        }
                    }
                });
            }else
            {
                view.findViewById(R.id.panic3dkit_printbtn).setVisibility(View.GONE);
            }

            // Share: copies the chosen source into the cache, then offers the cached copy to apps
            // that accept ACTION_SEND.
            view.findViewById(R.id.panic3dkit_mailbtn).setOnClickListener(v ->
            {
                Intent intent = new Intent(Intent.ACTION_SEND);
                // Receivers are matched on this declared type; the attachment's own file type is
                // not set on the intent.
                intent.setType("text/html");

                // The copy runs before the URI is built because the receiver reads the cache file,
                // not the asset or the original path. If the copy fails, nothing is sent.
                if (shareMarkerImagePath == null)
                {
                    // copy our pdf marker image from the assets to a cache folder!
                    if (!copyAsset(v.getContext().getAssets(), "lanmerix_print.pdf",
                            v.getContext().getExternalCacheDir() + "/lanmerix_print.pdf"))
                    {
                        // copyAsset has already printed the stack trace, so the click just ends
                        // without an intent.
                        return;
                    }
                } else
                {
                    try
                    {
                        // copy the given image to a cache folder!
                        try (InputStream in = new FileInputStream(new File(shareMarkerImagePath)))
                        {
                            // createNewFile does nothing if markershare.jpg already exists; the
                            // FileOutputStream below truncates it, so each click replaces the
                            // previous copy.
                            new File(v.getContext().getExternalCacheDir() + "/markershare.jpg").createNewFile();
                            try (OutputStream out = new FileOutputStream(v.getContext().getExternalCacheDir() + "/markershare.jpg"))
                            {
                                copyFile(in, out);
                                out.flush();
                            }
                        }
                    } catch (Exception e)
                    {
                        // Any exception while opening the source, creating the cache file or
                        // copying ends the click here with no intent sent.
                        e.printStackTrace();
                        return;
                    }
                }

                // From API 24 (N) on, file URIs can't be handed to other apps, so a content URI is
                // built from the FileProvider whose authority is the package name plus
                // ".com.lanmerix.panic3dkit.P3DFileProvider", for example
                // "com.example.app.com.lanmerix.panic3dkit.P3DFileProvider". getUriForFile throws
                // if that provider does not expose the cache path.
                intent.putExtra(Intent.EXTRA_STREAM,
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                                (shareMarkerImagePath == null ?
                                        FileProvider.getUriForFile(v.getContext(), getContext().getApplicationContext().getPackageName() + ".com.lanmerix.panic3dkit.P3DFileProvider",
                                                new File(v.getContext().getExternalCacheDir() + "/lanmerix_print.pdf")) :
                                        FileProvider.getUriForFile(v.getContext(), getContext().getApplicationContext().getPackageName() + ".com.lanmerix.panic3dkit.P3DFileProvider",
                                                new File(v.getContext().getExternalCacheDir() + "/markershare.jpg"))) :
                                (shareMarkerImagePath == null ?
                                        Uri.fromFile(new File(v.getContext().getExternalCacheDir() + "/lanmerix_print.pdf")) :
                                        Uri.fromFile(new File(v.getContext().getExternalCacheDir() + "/markershare.jpg")))
                );
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); //permissions fix
                // createChooser makes the system show its app picker on every click instead of
                // reusing a default app.
                startActivity(Intent.createChooser(intent, "Send Email..."));
            });

            // Open: repeats the share button's copy step, then asks another app to display the
            // cached file with ACTION_VIEW.
            view.findViewById(R.id.panic3dkit_openbtn).setOnClickListener(v ->
            {
                if (shareMarkerImagePath == null)
                {
                    // copy our pdf marker image from the assets to a cache folder!
                    if (!copyAsset(v.getContext().getAssets(), "lanmerix_print.pdf",
                            v.getContext().getExternalCacheDir() + "/lanmerix_print.pdf"))
                    {
                        return;
                    }
                } else
                {
                    try
                    {
                        // copy the given image to a cache folder!
                        try (InputStream in = new FileInputStream(new File(shareMarkerImagePath)))
                        {
                            new File(v.getContext().getExternalCacheDir() + "/markershare.jpg").createNewFile();
                            try (OutputStream out = new FileOutputStream(v.getContext().getExternalCacheDir() + "/markershare.jpg"))
                            {
                                copyFile(in, out);
                                out.flush();
                            }
                        }
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                        return;
                    }
                }

                Intent intent = new Intent(Intent.ACTION_VIEW);
                Uri data;
                // The URI is chosen the same way as in the share button: FileProvider on N and
                // later, a file URI before that.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                {
                    if (shareMarkerImagePath == null)
                    {
                        data = FileProvider.getUriForFile(v.getContext(), getContext().getApplicationContext().getPackageName() + ".com.lanmerix.panic3dkit.P3DFileProvider",
                                new File(v.getContext().getExternalCacheDir() + "/lanmerix_print.pdf"));
                    } else
                    {
                        data = FileProvider.getUriForFile(v.getContext(), getContext().getApplicationContext().getPackageName() + ".com.lanmerix.panic3dkit.P3DFileProvider",
                                new File(v.getContext().getExternalCacheDir() + "/markershare.jpg"));
                    }
                } else
                {
                    if (shareMarkerImagePath == null)
                    {
                        data = Uri.fromFile(new File(v.getContext().getExternalCacheDir() + "/lanmerix_print.pdf"));
                    } else
                    {
                        data = Uri.fromFile(new File(v.getContext().getExternalCacheDir() + "/markershare.jpg"));
                    }
                }

                if (shareMarkerImagePath == null)
                {
                    intent.setDataAndType(data, "application/pdf");
                } else
                {
                    intent.setDataAndType(data, "image/*");
                }

                // EXTRA_STREAM carries the same URI as the intent data.
                intent.putExtra(Intent.EXTRA_STREAM, data);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); //permissions fix
                try
                {
                    // If no installed app accepts this data and type, startActivity throws
                    // ActivityNotFoundException and the catch shows a toast instead of letting the
                    // click crash.
                    startActivity(intent);
                }catch (ActivityNotFoundException e)
                {
                    Toast.makeText(v.getContext(), "No PDF-Reader found!", Toast.LENGTH_LONG).show();
                }
            });

            TextView buttonOK = view.findViewById(R.id.buttonOk);
            // OK only dismisses the fragment; no result is passed back to the caller.
            buttonOK.setOnClickListener(v -> dismiss());

            // Colors are applied after the listeners are set and before the view goes to the
            // builder.
            adjustColors(view);

            builder.setView(view);

            return builder.create();
        }

        public static String getMimeType(String url)
        {
            String ext = MimeTypeMap.getFileExtensionFromUrl(url);
            if(ext != null)
            {
                MimeTypeMap mime = MimeTypeMap.getSingleton();
                String type = mime.getMimeTypeFromExtension(ext);
                if (type != null)
                {
                    return type;
                }
            }
            return "*/*";
        }


        /**
         * Sets a white background and black text on seven text views found by id. Each id must
         * exist in the inflated layout, since a null result from findViewById would make
         * setTextColor throw.
         */
        private void adjustColors(View view)
        {
            int textColor = Color.BLACK;

            //colors dialog
            view.setBackgroundColor(Color.WHITE);


            TextView title = view.findViewById(R.id.textView2);
            TextView text2 = view.findViewById(R.id.textView3);
            TextView openBtn = view.findViewById(R.id.panic3dkit_openbtn);
            TextView mailBtn = view.findViewById(R.id.panic3dkit_mailbtn);
            TextView printBtn = view.findViewById(R.id.panic3dkit_printbtn);
            TextView text3 = view.findViewById(R.id.textView8);
            TextView button = view.findViewById(R.id.buttonOk);

            title.setTextColor(textColor);
            text2.setTextColor(textColor);
            openBtn.setTextColor(textColor);
            mailBtn.setTextColor(textColor);
            printBtn.setTextColor(textColor);
            text3.setTextColor(textColor);
            button.setTextColor(textColor);
        }

        public int getBackgroundColor()
        {
            return backgroundColor;
        }

        public void setBackgroundColor(int backgroundColor)
        {
            this.backgroundColor = backgroundColor;
        }

        public int getTintColor()
        {
            return tintColor;
        }

        public void setTintColor(int tintColor)
        {
            this.tintColor = tintColor;
        }

        public String getShareMarkerImagePath()
        {
            return shareMarkerImagePath;
        }

        public void setShareMarkerImagePath(String shareMarkerImagePath)
        {
            this.shareMarkerImagePath = shareMarkerImagePath;
        }

        public String getPrintMarkerImagePath()
        {
            return printMarkerImagePath;
        }

        public void setPrintMarkerImagePath(String printMarkerImagePath)
        {
            this.printMarkerImagePath = printMarkerImagePath;
        }
    }

    /**
     * Copies an asset to a file path. It returns true on success, and false after printing the
     * stack trace of any exception, so callers can abort with a plain return. Try-with-resources
     * closes both streams, output before input, even when the copy throws.
     */
    private static boolean copyAsset(AssetManager assetManager,
                                    String fromAssetPath, String toPath)
    {
        try
        {
            try (InputStream in = assetManager.open(fromAssetPath))
            {
                // Creates the file if absent; an existing file is truncated and overwritten by the
                // FileOutputStream, not appended to.
                new File(toPath).createNewFile();
                try (OutputStream out = new FileOutputStream(toPath))
                {
                    copyFile(in, out);
                    out.flush();
                }
            }
            return true;
        } catch (Exception e)
        {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Copies in 1024-byte chunks until read returns -1 at end of stream; a 2500-byte source is
     * written as 1024, 1024 and 452 bytes. Neither stream is closed here, because the callers own
     * them.
     */
    private static void copyFile(InputStream in, OutputStream out) throws IOException
    {
        byte[] buffer = new byte[1024];
        int read;
        while((read = in.read(buffer)) != -1)
        {
            out.write(buffer, 0, read);
        }
    }

    /**
     * Passes one ready-made document to the print framework byte for byte, with no rendering. The
     * framework calls onLayout first and onWrite afterwards.
     */
    public static class MyPrintDocumentAdapter extends PrintDocumentAdapter
    {
        /**
         * Used only to reach the asset manager when no file path is set.
         */
        Context context;
        String filePath = null;

        /**
         * Private, yet callable from TutorialDialogFragment because both classes are nested in
         * TutorialDialog.
         */
        private MyPrintDocumentAdapter(Context context)
        {
            this.context = context;
        }

        private MyPrintDocumentAdapter(Context context, String path)
        {
            this.context = context;
            this.filePath = path;
        }

        @Override
        public void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal cancellationSignal, WriteResultCallback callback)
        {
            InputStream input = null;
            OutputStream output = null;

            try
            {

                // With no path, the bundled lanmerix_print.pdf is sent to the printer, matching the
                // fragment's null default.
                if(filePath == null)
                {
                    input = context.getResources().getAssets().open("lanmerix_print.pdf");
                }else
                {
                    input = new FileInputStream(new File(filePath));
                }

                // Bytes go straight to the descriptor supplied by the print system, exactly as
                // read from the source.
                output = new FileOutputStream(destination.getFileDescriptor());

                byte[] buf = new byte[1024];
                int bytesRead;

                // The loop stops on -1 at end of stream. InputStream.read returns 0 only for a
                // zero-length buffer, so the > 0 test ends it at the same point.
                while ((bytesRead = input.read(buf)) > 0)
                {
                    output.write(buf, 0, bytesRead);
                }

                // ALL_PAGES is reported because the whole file is copied, whatever ranges were
                // requested in pages.
                callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});

            } catch (FileNotFoundException fnf)
            {
                // The exception message goes to the framework, which then treats the print job as
                // failed.
                callback.onWriteFailed(fnf.getMessage());
            } catch (Exception e)
            {
                callback.onWriteFailed(e.getMessage());
            } finally
            {
                try
                {
                    // either stream may be missing if opening failed
                    if (input != null)
                    {
                        // Closing happens in finally so the streams are released after success,
                        // failure or an exception thrown mid-copy.
                        input.close();
                    }
                    if (output != null)
                    {
                        output.close();
                    }
                } catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal, LayoutResultCallback callback, Bundle extras)
        {
            // When layout is cancelled, the callback must be told, and no document info is
            // produced.
            if (cancellationSignal.isCanceled())
            {
                callback.onLayoutCancelled();
                return;
            }

            // otherwise return a document info object
            PrintDocumentInfo pdi = new PrintDocumentInfo.Builder("Lanmerix_Marker")
                    .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
                    .build();

            // No page count is set, so the count stays unknown to the framework. The true argument
            // reports a changed layout, so the framework goes on to request the content through
            // onWrite.
            callback.onLayoutFinished(pdi, true);
        }
    }
}
