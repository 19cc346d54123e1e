/*
 * Describes a feature that opens a PDF screen. mapFeatureFields builds a VFPdfModel from the base
 * class's fields. startFeature puts the whole object into an Intent extra, adds the start page,
 * and launches VFPdfActivity. Because the object travels as a Parcelable, the parcel constructor
 * must read the base data, the model and the page in the same order that writeToParcel writes
 * them.
 */
package com.lanmerix.pdfviewer.config;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.lanmerix.atlasclient.VFFeature;
import com.lanmerix.pdfviewer.activities.VFPdfActivity;
import com.lanmerix.pdfviewer.models.VFPdfModel;

public class VFPdfFeature extends VFFeature {

    private VFPdfModel pdfModel;
    /**
     * Page to open at, zero unless set; it is written into the parcel and also sent as its own
     * extra.
     */
    private int startAtPage = 0;

    public VFPdfFeature() {
    }

    protected VFPdfFeature(Parcel in) {
        super(in);
        pdfModel = in.readParcelable(VFPdfModel.class.getClassLoader());
        startAtPage = in.readInt();
    }

    @Override
    protected void mapFeatureFields() {
        this.pdfModel = new VFPdfModel(getFields());
    }

        @Override
        public void startFeature(Activity mActivity) {
            // The feature itself is passed as a Parcelable under this key, so the receiving
            // activity rebuilds it through CREATOR.
            Intent intent = new Intent(mActivity, VFPdfActivity.class).putExtra("CONFIG_OBJECT_EXTRA", this);
            intent.putExtra("PDF_START_AT_PAGE", this.startAtPage);
            mActivity.startActivity(intent);
        }

        @Override
        public void startFeature(Activity activity, boolean isFromActionCallback) {
            // The callback flag is ignored, so both overloads launch the screen the same way.
            this.startFeature(activity);
        }

    public void setPdfModel(VFPdfModel model) {
        this.pdfModel = model;
    }

    public VFPdfModel getPdfModel() {
        return this.pdfModel;
    }

    public int getStartAtPage() {
        return startAtPage;
    }

    public void setStartAtPage(int startAtPage) {
        this.startAtPage = startAtPage;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base fields must come first, then the model, then the page, matching the read order
        // in the Parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.pdfModel, flags);
        dest.writeInt(startAtPage);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<VFPdfFeature> CREATOR = new Parcelable.Creator<VFPdfFeature>() {
        @Override
        public VFPdfFeature createFromParcel(Parcel in) {
            return new VFPdfFeature(in);
        }

        @Override
        public VFPdfFeature[] newArray(int size) {
            return new VFPdfFeature[size];
        }
    };
}
