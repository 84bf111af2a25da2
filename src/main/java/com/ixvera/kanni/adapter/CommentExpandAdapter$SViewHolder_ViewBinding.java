/*
 * Binds each view field of a comment-row holder to its view in an inflated row, and later releases
 * those views. The constructor looks up every required id in the source view and casts it to the
 * field's type. unbind clears the same fields so the holder no longer points at the views. It must
 * come after construction and may run only once.
 */
package com.ixvera.kanni.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvera.commoncore.widget.CircleImageView;
import com.ixvera.kanni.R;

public class CommentExpandAdapter$SViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields get filled. unbind sets this to null, and that is how a second unbind is
   * detected.
   */
  private CommentExpandAdapter.SViewHolder target;

  public CommentExpandAdapter$SViewHolder_ViewBinding(CommentExpandAdapter.SViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is missing from the layout or the
    // view is not of the requested type. The row layout must therefore contain all fourteen ids.
    target.llytComment = Utils.findRequiredViewAsType(source, R.id.llyt_comment, "field 'llytComment'", LinearLayout.class);
    target.commentItemLogo = Utils.findRequiredViewAsType(source, R.id.comment_item_logo, "field 'commentItemLogo'", CircleImageView.class);
    target.commentItemUserName = Utils.findRequiredViewAsType(source, R.id.comment_item_userName, "field 'commentItemUserName'", TextView.class);
    target.commentItemContent = Utils.findRequiredViewAsType(source, R.id.comment_item_content, "field 'commentItemContent'", TextView.class);
    target.commentItemReplyLogo = Utils.findRequiredViewAsType(source, R.id.comment_item_reply_logo, "field 'commentItemReplyLogo'", CircleImageView.class);
    target.replyItemUser = Utils.findRequiredViewAsType(source, R.id.reply_item_user, "field 'replyItemUser'", TextView.class);
    target.replyItemContent = Utils.findRequiredViewAsType(source, R.id.reply_item_content, "field 'replyItemContent'", TextView.class);
    target.commentItemReplyLogo2 = Utils.findRequiredViewAsType(source, R.id.comment_item_reply_logo2, "field 'commentItemReplyLogo2'", CircleImageView.class);
    target.replyItemUser2 = Utils.findRequiredViewAsType(source, R.id.reply_item_user2, "field 'replyItemUser2'", TextView.class);
    target.replyItemContent2 = Utils.findRequiredViewAsType(source, R.id.reply_item_content2, "field 'replyItemContent2'", TextView.class);
    target.replyItem2 = Utils.findRequiredViewAsType(source, R.id.reply_item2, "field 'replyItem2'", LinearLayout.class);
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", TextView.class);
    target.llytMore = Utils.findRequiredViewAsType(source, R.id.llyt_more, "field 'llytMore'", LinearLayout.class);
    target.replyItem1 = Utils.findRequiredViewAsType(source, R.id.reply_item1, "field 'replyItem1'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CommentExpandAdapter.SViewHolder target = this.target;
    // A second unbind finds the target already null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding drops its own reference, while the local copy still
    // lets the fields below be nulled.
    this.target = null;

    target.llytComment = null;
    target.commentItemLogo = null;
    target.commentItemUserName = null;
    target.commentItemContent = null;
    target.commentItemReplyLogo = null;
    target.replyItemUser = null;
    target.replyItemContent = null;
    target.commentItemReplyLogo2 = null;
    target.replyItemUser2 = null;
    target.replyItemContent2 = null;
    target.replyItem2 = null;
    target.tvMore = null;
    target.llytMore = null;
    target.replyItem1 = null;
  }
}
