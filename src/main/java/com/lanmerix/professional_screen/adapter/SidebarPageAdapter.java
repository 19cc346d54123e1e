/*
 * Lists sidebar page links as text rows and turns a tap into either opening another feature or
 * running one of the current feature's actions. Each link's title, highlight flag, target id and
 * target type drive one row, and the feature given to the constructor supplies the actions that
 * non-feature links are matched against.
 */
package com.lanmerix.professional_screen.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmerix.appstyle_feature.VFAppStyle;
import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.VFFeature;
import com.lanmerix.atlasclient.model.VFPasswordProtectionManager;
import com.lanmerix.atlasclient.model.actions.VFBaseAction;
import com.lanmerix.atlasclient.utils.AtlasUtils;
import com.lanmerix.atlasclient.utils.VFFeatureLoader;
import com.lanmerix.codebase.R;
import com.lanmerix.professional_screen.model.SidebarPageLink;

import java.util.ArrayList;

public class SidebarPageAdapter extends RecyclerView.Adapter<SidebarPageAdapter.MyViewHolder> {
    private ArrayList<SidebarPageLink> pageLinks;
    private VFFeature feature;

    public SidebarPageAdapter(ArrayList<SidebarPageLink> links, VFFeature feature) {
        this.pageLinks = links;
        this.feature = feature;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;

        public MyViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.textView);
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // Inflating with a null parent means the root layout parameters from the XML are not
        // applied, so the RecyclerView supplies default ones.
        View itemView = layoutInflater.inflate(R.layout.viewholder_prof_sidebar_link, null, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        SidebarPageLink link = pageLinks.get(position);
        holder.textView.setText(link.title);
        // Reset to black on every bind so a recycled row that showed a highlighted link does not
        // keep the tint color.
        holder.textView.setTextColor(Color.BLACK);
        holder.textView.setContentDescription(link.targetId);
        if (link.highlighted) {
            int color = VFAppStyle.getTintColor();
            holder.textView.setTextColor(color);
        }

        holder.textView.setOnClickListener(v -> {
            String actionToken = link.targetId;
            // Links with a null or empty target do nothing when tapped; the "!action" and
            // "!feature" markers are stripped so only the token remains.
            if (actionToken != null && !actionToken.equals("")) {
                actionToken = actionToken.replace("!action", "");
                actionToken = actionToken.replace("!feature", "");
                // Feature targets go through the password check first; the feature loads only once
                // the check passes, a failed load shows a toast, and cancelling does nothing.
                if ("feature".equals(link.targetType)) {
                    final String featureToken = actionToken;
                    VFPasswordProtectionManager passwordProtectionManager =
                            new VFPasswordProtectionManager(actionToken,
                                    AtlasUtils.getActivity(v.getContext()),
                                    false);
                    passwordProtectionManager.setPasswordProtectionCallbackListener(new VFPasswordProtectionManager.PasswordProtectionCallback() {
                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onPassed() {
                            if (!VFFeatureLoader.getSharedInstance().loadFeature(
                                    VFApi.getAppToken(v.getContext()),
                                    featureToken,
                                    AtlasUtils.getActivity(v.getContext()))) {
                                Toast.makeText(v.getContext(), "Entry not linked.", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    passwordProtectionManager.start();
                } else {
                    // Any other target type is matched against the feature's actions by target
                    // token or identifier; the first match runs and ends the handler, and no match
                    // shows the toast.
                    for (VFBaseAction action : feature.getActions()) {
                        if (action.getTargetToken().equals(actionToken)
                                || action.getIdentifier().equals(actionToken)) {
                            action.callAction(AtlasUtils.getActivity(v.getContext()), null);
                            return;
                        }
                    }
                    Toast.makeText(v.getContext(), "Entry not linked.", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return pageLinks.size();
    }
}
