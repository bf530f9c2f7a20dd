/*
 * Shows a chat with the conversation passed in the launching intent, loads its history through the
 * IM engine, and sends text and gallery images into it. onCreate gets the message builder and the
 * audio and image services, registers a local broadcast receiver for conversation, message and
 * kick-out events, wires the views, and then calls loadConversation. loadConversation syncs the
 * conversation, clears its unread count, restores the draft and lists earlier messages through
 * ConversationCallback. Every outgoing message, including a resend from a failed row, goes through
 * sendMessage. onDestroy saves the input box as the draft and unregisters the receiver.
 */
package com.dorlera.caronline.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.audio.AudioMagician;
import com.alibaba.doraemon.audio.OnRecordListener;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageBuilder;
import com.alibaba.wukong.im.MessageContent;
import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.R;
import com.dorlera.caronline.adapter.BaseListAdapter;
import com.dorlera.caronline.api.ConversationApi;
import com.dorlera.caronline.base.BaseActivity;
import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.util.DialogUtil;
import com.dorlera.caronline.util.StringUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 聊天界面
 *
 */
public class ChatActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * Request code passed to startActivityForResult for the gallery picker; onActivityResult acts
	 * only on results that carry this code.
	 */
	private static final int REQUEST_IMAGE = 1;
    static final String TAG = ChatActivity.class.getSimpleName();
	ConversationApi dialogHelper;

	private BaseAsyncTask<Map<String, String>, Integer, Boolean> queryTask;

    MessageAdapter adapter;
    ListView listView;
    Button sendButton;
    ImageButton sendImageButton;
    EditText inputEdit;
    private TextView titleText;
    private TextView recordButton;
    Conversation conversation;
    MessageBuilder messageBuilder;
    /**
     * Holds the url of the last image or audio message passed to sendMessage.
     */
    String mediaUrl;
    AudioMagician audioMagician;
    ImageMagician imageMagician;
    private LocalBroadcastManager localBroadcastManager;
    private Button otherButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		dialogHelper = new ConversationApi();
    	setContentView(R.layout.activity_chatting);
		super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        messageBuilder = IMEngine.getIMService(MessageBuilder.class);
        Log.d("caronline","AUDIO_ARTIFACT=AUDIO");
        audioMagician = (AudioMagician) Doraemon.getArtifact("AUDIO");
        Log.d("caronline", "mAudioMagician=" + audioMagician);
        imageMagician = (ImageMagician) Doraemon.getArtifact("IMAGE");
        Log.d("caronline", "mImageMagician=" + imageMagician);
        // chatReceiver is set by its field initializer when the object is built, so it already
        // exists here even though it is declared further down.
        registerReceivers();
        initViews();
        loadConversation();
	}

    private void registerReceivers() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.alibaba.wukong.CONVERSATION_UPDATED");
        intentFilter.addAction("com.alibaba.wukong.MESSAGE_ADD");
        intentFilter.addAction("com.alibaba.wukong.MESSAGE_UPDATED");
        intentFilter.addAction("com.alibaba.wukong.MESSAGE_DELETED");
        intentFilter.addAction("com.alibaba.wukong.auth.KICKOUT");

        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        // Unregistering first keeps a repeated call from registering the same receiver twice.
        // LocalBroadcastManager ignores a receiver that is not registered.
        localBroadcastManager.unregisterReceiver(chatReceiver);
        localBroadcastManager.registerReceiver(chatReceiver, intentFilter);
    }

    private void initViews() {
        // Only launches whose intent carries "main" as true show the extra FAQ button.
        if (intent.getBooleanExtra("main", false)) {
            otherButton = (Button) findViewById(R.id.other_btn);
            otherButton.setText("常见问题");
            otherButton.setVisibility(View.VISIBLE);
            otherButton.setOnClickListener(new QuestionsClickListener(this));
        }
        listView = (ListView) findViewById(R.id.listview);
        adapter = new MessageAdapter();
        listView.setAdapter(adapter);
        sendButton = (Button) findViewById(R.id.btn_send);
        sendButton.setOnClickListener(this);
        sendImageButton = (ImageButton) findViewById(R.id.btn_send_img);
        sendImageButton.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.nav_bar_txt);
        inputEdit = (EditText) findViewById(R.id.et_sendmessage);
        inputEdit.addTextChangedListener(new InputTextWatcher(this));
        recordButton = (TextView) findViewById(R.id.btn_rcd);
    }

    private void loadConversation() {
        // If the intent has no conversation, nothing below runs: no history, no draft and no title
        // are loaded.
        conversation = (Conversation) intent.getSerializableExtra("conversation");
        Log.d("TAG", "chat.convertsation.conversationId()="
                + (conversation != null ? conversation.conversationId() : null));
        if (conversation != null) {
            // The chat record request is sent only when the id is non-empty. It uses type "2"; the
            // local sync and message listing still run either way.
            if (StringUtil.isNotEmpty(conversation.conversationId())) {
                Map<String, String> params = new HashMap<>();
                params.put("conversationId", conversation.conversationId());
                params.put("type", "2");
                queryTask = new ChatRecordTask(this, null);
                queryTask.execute(params);
            }
            DialogUtil.showProgressDialog(this, null);
            conversation.sync();
            // The unread count is reset only when it is non-zero, which avoids a needless call
            // into the IM service.
            if (conversation.unreadMessageCount() != 0) {
                conversation.resetUnreadCount();
            }
            loadDraft();
            updateTitle();
            // The count is Integer.MAX_VALUE minus one, so the history is requested without a
            // practical limit. ConversationCallback receives the result.
            conversation.listPreviousMessages(null, 2147483646, new ConversationCallback(this));
        }
    }

    final void showKickoutDialog() {
        DialogUtil.showConfirmDialog(this, "您的账号在另一台设备登录,是否重新登录？", new DialogCallback(this));
    }

    void onConversationUpdated(Conversation updated) {
        // Updates for other conversations are ignored, and so are updates whose id is null.
        if (updated.conversationId() != null && updated.conversationId().equals(conversation.conversationId())) {
            conversation = updated;
            updateTitle();
            // scroll down only when the list is already near its end
            if (Math.abs(adapter.getCount() - listView.getLastVisiblePosition()) < 3) {
                // Example: with 20 rows and the last visible position at 18, the gap is 2, so the
                // list scrolls to 19. With the last visible position at 10, the gap is 10 and the
                // list stays where it is.
                listView.smoothScrollToPosition(listView.getLastVisiblePosition() + 1);
            }
        }
    }

    private void updateTitle() {
        // The title is a fixed HTML string with the service hours shown in smaller text; it does
        // not read the conversation, so re-calling it after an update sets the same text.
        titleText.setText(Html.fromHtml("专家客服<small><small>(am8:30-pm5:30)</small></small>"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_IMAGE && resultCode == Activity.RESULT_OK && data != null) {
            Uri uri = data.getData();
            String[] proj = { MediaStore.Images.Media.DATA };
            // Reads the file-system path of the picked content Uri from the MediaStore DATA
            // column, because compressImage works on a path, not a Uri.
            Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
            cursor.moveToFirst();
            String filePath = cursor.getString(cursor.getColumnIndex(proj[0]));
            cursor.close();
            try {
                // Downscales the picture before building the image message, so the full-size
                // original is not what gets sent.
                String newFilePath=compressImage(filePath);
                sendMessage(messageBuilder.buildImageMessage(newFilePath));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Decodes the image twice. The first pass reads only the bounds to pick a sample size from the
     * width; the second decodes the reduced bitmap, which is then written as a PNG to external
     * storage. Returns null when the path is empty or storage is not mounted.
     */
    private String compressImage(String imagePath) throws IOException {
        String filePath=null;
        if (!imagePath.equals("")) {
            BitmapFactory.Options newOpts = new BitmapFactory.Options();
            newOpts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imagePath, newOpts);
            int w = newOpts.outWidth;
            // Aims for a width of about 300 px. Example: width 1200 gives a sample size of 4, so
            // the image decodes at 300 px. Width 250 gives 0, which is raised to 1 on the next
            // line, so the image stays full size.
            int beWidth = (int) (w / 300f);
            newOpts.inSampleSize = beWidth <= 0 ? 1 : beWidth;
            newOpts.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath, newOpts);
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                File sdcardDir = Environment.getExternalStorageDirectory(); // 取得sdcard文件路径
                // The current time in the file name gives each compressed copy its own name.
                filePath=sdcardDir.getAbsolutePath()+ "/wukong_" +System.currentTimeMillis()+"_tmp.png";
                saveBitmap(filePath, bitmap);
            }else{
                Toast.makeText(this, "请检查SD卡是否可用", Toast.LENGTH_LONG).show();
            }
        }
        return filePath;
    }

    public void saveBitmap(String filePath, Bitmap b) {
        FileOutputStream fOut = null;
        try {
            File f = new File(filePath);
            f.createNewFile();
            fOut = new FileOutputStream(f);
            // PNG is lossless, so the quality value 100 has no effect on the output.
            b.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.flush();
            fOut.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block closes the stream even when createNewFile, compress or flush
            // throws before the close in the try block.
            if (fOut != null) {
                try {
                    fOut.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    void deleteLocalFile(String filePath){
        File file=new File(filePath);
        if(file.exists()){
            file.delete();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_send:
                String text=inputEdit.getText().toString();
                // Sends only when the trimmed text is 1 to 5000 characters long, but sends the
                // untrimmed text. Whitespace-only or overlong input is cleared and not sent.
                if(text.trim().length()>0 && text.trim().length()<=5000){
                    sendMessage(messageBuilder.buildTextMessage(text));
                }else{
                    inputEdit.setText("");
                }
                break;
            case R.id.btn_send_img:
                // Opens the gallery picker; the chosen image comes back through onActivityResult
                // with REQUEST_IMAGE.
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, REQUEST_IMAGE);
                break;
            default:
                break;
        }
    }

    void sendMessage(Message message) {
        inputEdit.setText("");
        // Clears the stored draft once a message goes out, so loadDraft does not bring the old
        // text back next time.
        if (this.conversation!=null && !TextUtils.isEmpty(this.conversation.draftMessage())) {
            this.conversation.updateDraftMessage("");
        }
        if(message.messageContent().type() == MessageContent.MessageContentType.IMAGE
                ||message.messageContent().type() == MessageContent.MessageContentType.AUDIO){
            mediaUrl= ((MessageContent.MediaContent)message.messageContent()).url();
        }
        // Also used to resend a message from a failed row; MessageSendCallback handles the send
        // result.
        message.sendTo(conversation, new MessageSendCallback(this));
    }

    private void loadDraft() {
        if (conversation != null && !TextUtils.isEmpty(conversation.draftMessage())) {
            inputEdit.setText(conversation.draftMessage());
        }
    }

    private void saveDraft() {
        String draft = inputEdit.getText().toString();
        // Whitespace-only input is stored as an empty draft, and the conversation is written to
        // only when the draft has changed.
        if (draft.trim().length() <= 0) {
            draft = "";
        }
        if (conversation != null && !draft.equals(conversation.draftMessage())) {
            conversation.updateDraftMessage(draft);
        }
    }

    /**
     * Lists the conversation's messages with two row layouts and shows each row's content type,
     * time and send state. Incoming messages that are still unread are marked read when their row
     * is bound.
     */
    class MessageAdapter extends BaseListAdapter<Message> {
		final ChatActivity chatActivity = ChatActivity.this;

		public MessageAdapter() {
			super(ChatActivity.this, R.layout.chatlist_itemlayout_right, R.layout.chatlist_itemlayout_left);
		}
		
		@Override
		public int getItemViewType(int position) {
			// Type 0 is for messages whose senderId equals MyApplication.getUserType(), and type 1
			// for all others. getViewTypeCount has to stay 2 to match these values.
			return ((Message) getItem(position)).senderId()==MyApplication.getUserType()?0:1;
		}
		
		@Override
		public int getViewTypeCount() {
			return 2;
		}
		
		@Override
		public BaseListAdapter<Message>.ViewHolder createHolder(View convertView) {
			// A recycled row already carries its holder as a tag, so the child views are looked up
			// only when a row is inflated for the first time.
			MessageViewHolder holder = (MessageViewHolder)convertView.getTag();
			if(holder == null){
				holder = new MessageViewHolder();
                holder.avatarView = (ImageView) convertView.findViewById(R.id.iv_userhead);
                holder.sendTimeText=(TextView)convertView.findViewById(R.id.tv_sendtime);
				holder.contentText = (TextView) convertView.findViewById(R.id.tv_chatcontent);
                holder.failIcon=(ImageView)convertView.findViewById(R.id.tv_sendFail);
                holder.contentImage=(ImageView)convertView.findViewById(R.id.iv_imgcontent);
                holder.progressBar=(ProgressBar)convertView.findViewById(R.id.pb_sending);
				convertView.setTag(holder);
			}
			return holder;
		}
		
		@Override
		public void bindHolder(BaseListAdapter<Message>.ViewHolder holder, final Message message) {
			MessageViewHolder h = (MessageViewHolder)holder;
            // createdAt is read as epoch milliseconds and shown as local date and time, for
            // example "2015-03-01 09:30:00".
            SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            h.sendTimeText.setText(simpleDateFormat.format(new Date(message.createdAt())));
			if (message.messageContent().type() == MessageContent.MessageContentType.TEXT) {
                h.contentText.setVisibility(View.VISIBLE);
				h.contentImage.setVisibility(View.GONE);
				MessageContent.TextContent t = (MessageContent.TextContent) message.messageContent();
				h.contentText.setText(t.text());
                h.contentText.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
			} else if(message.messageContent().type() == MessageContent.MessageContentType.IMAGE) {
                h.contentText.setVisibility(View.GONE);
                h.contentImage.setVisibility(View.VISIBLE);
                imageMagician.setImageDrawable(h.contentImage, ((MessageContent.MediaContent) message.messageContent
                        ()).url(), null);
			} else if(message.messageContent().type() == MessageContent.MessageContentType.AUDIO) {
                h.contentText.setVisibility(View.VISIBLE);
                h.contentImage.setVisibility(View.GONE);
				h.contentText.setText("");
                // Audio rows show no text, only a playback icon on the right. The click listener
                // set below handles taps on it.
                h.contentText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.chatto_voice_playing, 0);
			} else {
                h.contentText.setText(R.string.chat_unsupport_message);
			}

            // The listener is attached to every row's content text, whatever its type, and is
            // replaced on each bind.
            h.contentText.setOnClickListener(new AudioPlayClickListener(this, message));

            // OFFLINE rows show the fail icon, and tapping it passes the same message to
            // sendMessage again. SENDING rows show the progress bar.
            if (message.status() == Message.MessageStatus.OFFLINE) {
                h.failIcon.setVisibility(View.VISIBLE);
                h.progressBar.setVisibility(View.GONE);
                h.failIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendMessage(message);
                    }
                });
            }else if(message.status()== Message.MessageStatus.SENDING){
                h.failIcon.setVisibility(View.GONE);
                h.progressBar.setVisibility(View.VISIBLE);
            }else{
                h.failIcon.setVisibility(View.GONE);
                h.progressBar.setVisibility(View.GONE);
                //不是自己发的
                if (MyApplication.getUserType() != message.senderId() && !message.iHaveRead()) {
                    message.conversation().addUnreadCount(-1);
                    markAsRead(message);
                }
            }
		}

        private void markAsRead(final Message message) {
            Log.d(TAG, "start read message mid=" + message.messageId());
            // ReadMessageCallback receives the result of the read receipt.
            message.read(new ReadMessageCallback(this));
        }
        class MessageViewHolder extends BaseListAdapter<Message>.ViewHolder{
            ImageView avatarView;
            TextView sendTimeText;
            TextView contentText;
            ImageView failIcon;
            ImageView contentImage;
            ProgressBar progressBar;
        }
	}

    private BroadcastReceiver chatReceiver = new ChatBroadcastReceiver(this);
    private boolean voiceEnabled = false;

    /**
     * Recording state: 1 means idle and 2 means recording. It keeps a second ACTION_DOWN from
     * starting another recording, and stops ACTION_UP from calling stopRecord when nothing is
     * recording.
     */
    private int recordState = 1;
    private OnRecordListener recordListener=new VoiceRecordListener(this);

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        if(voiceEnabled){
            final int[] theLocation=new int[2];
            recordButton.getLocationInWindow(theLocation);
            if(event.getAction()==MotionEvent.ACTION_DOWN){
                // Starts recording only for touches below and to the right of the record button's
                // top-left corner in the window, and only while idle.
                if (recordState == 1&&event.getY()>theLocation[1]&&event.getX()>theLocation[0]) {
                    recordState = 2;
                    audioMagician.record(recordListener);
                    recordButton.setBackgroundResource(R.drawable.voice_rcd_btn_pressed);
                }
            }
            if(event.getAction()==MotionEvent.ACTION_UP){
                if (recordState == 2) {
                    recordState = 1;
                    audioMagician.stopRecord();
                    recordButton.setBackgroundResource(R.drawable.voice_rcd_btn_nor);
                }
            }
        }
        return super.onTouchEvent(event);
    }

	@Override
	protected void onDestroy() {
        // The draft is saved before teardown so the text left in the input box is kept on the
        // conversation.
        saveDraft();
        if (chatReceiver != null && localBroadcastManager != null) {
            localBroadcastManager.unregisterReceiver(chatReceiver);
        }
		super.onDestroy();
	}

    @Override
    public void onBackPressed() {
        finish();
    }
}
