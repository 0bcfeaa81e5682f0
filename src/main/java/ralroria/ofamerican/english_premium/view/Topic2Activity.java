/*
 * Lists the words of one topic. The user can switch topic from a spinner, toggle between one and
 * two columns, open a word's detail or picture screen, and save a word into a vocabulary group.
 * TopicInterator and MyVocabularyInterator return data through LoadCallBackListenerOut callbacks,
 * and each successful load builds a fresh adapter. When a word's add control is tapped, its
 * position is kept in position_word and read later, when a group is picked, against the most
 * recently loaded list. New groups are created in a popup; its views are re-bound each time it
 * opens and feed the same onClick as the screen, and its icon can be replaced by a result from
 * MyVocabularyIconActivity.
 */
package ralroria.ofamerican.english_premium.view;

import ralroria.ofamerican.english_premium.R;
import ralroria.ofamerican.english_premium.adapter.Topic2Adapter;
import ralroria.ofamerican.english_premium.adapter.VocabularyGroup2Adapter;
import ralroria.ofamerican.english_premium.model.LoadCallBackListenerOut;
import ralroria.ofamerican.english_premium.model.MyVocabularyInterator;
import ralroria.ofamerican.english_premium.model.TopicInterator;
import ralroria.ofamerican.english_premium.model.entity.Topic;
import ralroria.ofamerican.english_premium.model.entity.VocabularyGroup;
import ralroria.ofamerican.english_premium.model.entity.VocabularyWord;
import ralroria.ofamerican.english_premium.model.entity.Word;
import ralroria.ofamerican.english_premium.utils.BaseSettup;
import ralroria.ofamerican.english_premium.utils.MyActivity;
import ralroria.ofamerican.english_premium.utils.Session;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class Topic2Activity extends MyActivity implements View.OnClickListener {
    TopicInterator topicInterator = null;
    MyVocabularyInterator myVocabularyInterator = null;
    RelativeLayout rlWrapper, rlContent, rlTopBar;
    RecyclerView recyclerList;
    Topic2Adapter topic2Adapter = null;
    Topic topic = null;
    ImageView ivClose, ivTypeList;
    ProgressBar progressBar;
    TextView tvTitle;
    /**
     * Spinner position to preselect, read from the INDEX extra; 0 when the extra is absent.
     */
    int index = 0;
    Spinner spinner;
    ArrayAdapter<Topic> spinAdapter;
    /**
     * Words of the current topic. Each load replaces it, and position_word indexes it when a word
     * is added to a group.
     */
    ArrayList<Word> list = new ArrayList<>();
    ImageView ivCreateIcon, ivIClose, ivIAdd;
    RelativeLayout rlInWrap, rlWrapAddCircle, rlCreateIcon;
    RecyclerView recyclerListGroup;
    VocabularyGroup2Adapter vocabularyGroup2Adapter = null;
    ArrayList<VocabularyGroup> list_vocabulary_group = new ArrayList<>();
    /**
     * Adapter position of the word whose add-to-vocabulary control was tapped most recently.
     */
    int position_word;
    /**
     * The icon picker result is applied only when this request code comes back together with
     * RESULT_CODE_ICON.
     */
    public static final int REQUEST_CODE_ICON = 100;
    public static final int RESULT_CODE_ICON = 101;
    /**
     * Recreated by every ShowPupopCreateVocabulary call; null until the first one.
     */
    PopupWindow popup_create_group_vocabulary = null;
    TextView tvTitle2, tvCreateCancel, tvCreateOk;
    EditText edAddGroupVocabulary;
    /**
     * Drawable resource name for a new group's icon; reset to voca_29 whenever the create popup
     * opens.
     */
    String icon;
    /**
     * Included layout that hosts the group picker; whether it is visible tells whether the picker
     * is open.
     */
    View InAddVocabulary;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_2);
        InitId();
        SetColorStatusBar();
        topicInterator = new TopicInterator(this);
        myVocabularyInterator = new MyVocabularyInterator(this);
        // The TOPIC extra is required, because getName on the next lines is called on it without a
        // check.
        topic = (Topic) getIntent().getSerializableExtra("TOPIC");
        index = getIntent().getIntExtra("INDEX", 0);
        tvTitle.setText(topic.getName());
        // The spinner load and LoadData both run. A selection reported by the spinner calls
        // onItemSelected, which loads the list again for that topic.
        setSpinner();
        LoadData();
        BaseSettup baseSettup = new BaseSettup(this);
        // The banner ad id comes from the ads_1 string resource.
        baseSettup.SetAdsBannerFooter(getResources().getString(R.string.ads_1), rlWrapper, rlContent);
    }

    private void setSpinner() {
        // The full topic list feeds the spinner. onErrorNoNetwork does nothing, so on that path
        // the spinner gets no adapter.
        topicInterator.GetListAllTopic(new LoadCallBackListenerOut<ArrayList<Topic>>() {
            @Override
            public void onSuccess(final ArrayList<Topic> objects) {
                spinAdapter = new ArrayAdapter<Topic>(Topic2Activity.this, android.R.layout.simple_spinner_item, objects);
                spinAdapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
                spinner.setAdapter(spinAdapter);
                spinner.setSelection(index);
                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        // objects is final so this listener can read it. The chosen topic replaces
                        // the field, the title follows it and its words are reloaded.
                        topic = objects.get(i);
                        tvTitle.setText(topic.getName());
                        LoadData();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });
            }

            @Override
            public void onErrorNoNetwork(ArrayList<Topic> objects) {

            }
        });


    }

    private void LoadData() {
        // Option 1 is the single-column list and leaves ivTypeList unselected; any other stored
        // value marks it selected.
        if (Session.getOptionViewTopicList(this) == 1) {
            ivTypeList.setSelected(false);
        } else {
            ivTypeList.setSelected(true);
        }
        // LayoutGrid maps 1 to one column and 2 to two columns; any other value yields null.
        recyclerList.setLayoutManager(LayoutGrid(Session.getOptionViewTopicList(this)));
        topicInterator.GetListWordTopic(topic, new LoadCallBackListenerOut<ArrayList<Word>>() {
            @Override
            public void onSuccess(ArrayList<Word> objects) {
                // From here on, the list field points at this load's words, which
                // click_addvocabulary and the group picker rely on.
                list = objects;
                // A new adapter is built on every load and gets the same view option, so its item
                // layout matches the grid chosen above.
                topic2Adapter = new Topic2Adapter(Topic2Activity.this, list, Session.getOptionViewTopicList(Topic2Activity.this), new Topic2Adapter.Topic2AdapterListener() {
                    @Override
                    public void click_item(Word word, int position) {
                        // The detail screen receives a one-item list with index 0 and an empty
                        // type, all packed in a Bundle under the WORD extra.
                        ArrayList<Word> list = new ArrayList<>();
                        list.add(word);
                        Intent intent = new Intent(Topic2Activity.this, WordDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("objects", list);
                        bundle.putInt("index", 0);
                        bundle.putString("type", "");
                        intent.putExtra("WORD", bundle);
                        startActivity(intent);
                    }

                    @Override
                    public void click_img(Word word, int position) {
                        Intent intent = new Intent(Topic2Activity.this, WordDetailPictureActivity.class);
                        intent.putExtra("WORD", word);
                        // The picture address is a fixed base path followed by the word's image
                        // file name.
                        intent.putExtra("IMG", "http://dict.example/resources/longman/dictionary-of-american-english-5th/images/fullsize/" + word.getImgs());
                        startActivity(intent);
                    }

                    @Override
                    public void click_addvocabulary(Word word, int position) {
                        //AddVocabulary
                        position_word = position;
                        AddVocabulary();
                    }
                });
                recyclerList.setItemAnimator(new DefaultItemAnimator());
                recyclerList.setAdapter(topic2Adapter);
            }

            @Override
            public void onErrorNoNetwork(ArrayList<Word> objects) {

            }
        });
    }

    private void InitId() {
        ivClose = (ImageView) findViewById(R.id.ivClose);
        rlWrapper = (RelativeLayout) findViewById(R.id.rlWrapper);
        rlContent = (RelativeLayout) findViewById(R.id.rlContent);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        recyclerList = (RecyclerView) findViewById(R.id.recyclerList);
        rlTopBar = (RelativeLayout) findViewById(R.id.rlTopBar);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        spinner = (Spinner) findViewById(R.id.spinner);
        ivTypeList = (ImageView) findViewById(R.id.ivTypeList);
        ivClose.setOnClickListener(this);
        ivTypeList.setOnClickListener(this);
        rlContent.setOnClickListener(this);
        InAddVocabulary = findViewById(R.id.InAddVocabulary);
        // These lookups are scoped to the included layout, so its ids resolve inside it rather
        // than across the whole screen.
        rlInWrap = (RelativeLayout) InAddVocabulary.findViewById(R.id.rlInWrap);
        rlWrapAddCircle = (RelativeLayout) InAddVocabulary.findViewById(R.id.rlWrapAddCircle);
        ivIClose = (ImageView) InAddVocabulary.findViewById(R.id.ivIClose);
        recyclerListGroup = (RecyclerView) InAddVocabulary.findViewById(R.id.recyclerListGroup);
        ivIAdd = (ImageView) InAddVocabulary.findViewById(R.id.ivIAdd);
        rlInWrap.setOnClickListener(this);
        ivIClose.setOnClickListener(this);
        rlWrapAddCircle.setOnClickListener(this);
        ivIAdd.setOnClickListener(this);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match. A picker closed without a result returns a different code, which
        // leaves icon and the preview unchanged.
        if (requestCode == REQUEST_CODE_ICON && resultCode == RESULT_CODE_ICON) {
            icon = (String) data.getSerializableExtra("ICON");
            // getIdentifier returns 0 when no drawable has that name in this package.
            int imageResource = getResources().getIdentifier(icon, "drawable", getPackageName());
            ivCreateIcon.setImageResource(imageResource);
        }
    }

    @Override
    public void onClick(View v) {
        // The popup's buttons and icon area also arrive here, since ShowPupopCreateVocabulary
        // registers this activity as their listener.
        switch (v.getId()) {
            case R.id.ivClose: {
                finish();
                break;
            }
            case R.id.ivTypeList: {
                // Switches between option 2 (two columns, icon selected) and option 1 (one
                // column), stores the choice in Session, then reloads so the new layout takes
                // effect.
                if (!ivTypeList.isSelected()) {
                    ivTypeList.setSelected(true);
                    Session.setOptionViewTopicList(Topic2Activity.this, 2);
                } else {
                    ivTypeList.setSelected(false);
                    Session.setOptionViewTopicList(Topic2Activity.this, 1);
                }
                LoadData();
                break;
            }
            case R.id.ivIClose: {
                //addvocabulary_close
                if (InAddVocabulary.getVisibility() == View.VISIBLE) {
                    InAddVocabulary.setVisibility(View.GONE);
                }
                break;
            }
            case R.id.rlWrapAddCircle: {
                ShowPupopCreateVocabulary();
                break;
            }
            case R.id.tvCreateOk: {
                AddGroupVocabulary();
                break;
            }
            case R.id.tvCreateCancel: {
                popup_create_group_vocabulary.dismiss();
                break;
            }
            case R.id.rlCreateIcon: {
                Intent intent = new Intent(Topic2Activity.this, MyVocabularyIconActivity.class);
                // Passes the current icon name to the picker under the ICON extra.
                intent.putExtra("ICON", icon);
                startActivityForResult(intent, REQUEST_CODE_ICON);
                break;
            }
            case R.id.ivIAdd: {
                ShowPupopCreateVocabulary();
                break;
            }
            default:
                break;
        }
    }

    private void SetColorStatusBar() {
        String color = Session.getColorTheme(this);
        // The two window flags are needed for setStatusBarColor to paint the status bar; older
        // versions only get the top bar tinted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.parseColor(color));
        }
        rlTopBar.setBackgroundColor(Color.parseColor(color));
    }

    private void LoadListGroupVocabulary() {
        // Groups are fetched each time the picker opens and again after a new group is created, so
        // the list reflects the latest additions.
        myVocabularyInterator.GetListVocabularyGroup(new LoadCallBackListenerOut<ArrayList<VocabularyGroup>>() {
            @Override
            public void onSuccess(ArrayList<VocabularyGroup> objects) {
                list_vocabulary_group = objects;
                // With groups, the add-circle is hidden and the list is rebuilt; with none, the
                // add-circle is shown in its place.
                if (objects.size() > 0) {
                    rlWrapAddCircle.setVisibility(View.GONE);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(Topic2Activity.this);
                    recyclerListGroup.setLayoutManager(linearLayoutManager);
                    vocabularyGroup2Adapter = new VocabularyGroup2Adapter(Topic2Activity.this, objects, new VocabularyGroup2Adapter.VocabularyGroup2AdapterListener() {
                        @Override
                        public void click_item(VocabularyGroup group, int position) {
                            //Add word
                            VocabularyWord vocabularyWord = new VocabularyWord(0, group, list.get(position_word), null, "dictionary", 0);
                            // The saved entry pairs the chosen group with list.get(position_word).
                            // On success, the picker closes and a toast confirms; onErrorNoNetwork
                            // does nothing.
                            myVocabularyInterator.AddWordVocabulary(vocabularyWord, new LoadCallBackListenerOut<Boolean>() {
                                @Override
                                public void onSuccess(Boolean object) {
                                    InAddVocabulary.setVisibility(View.GONE);
                                    Toast.makeText(Topic2Activity.this, "Add vocabulary success", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onErrorNoNetwork(Boolean object) {

                                }
                            });
                        }
                    });
                    recyclerListGroup.setItemAnimator(new DefaultItemAnimator());
                    recyclerListGroup.setAdapter(vocabularyGroup2Adapter);
                } else {
                    rlWrapAddCircle.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onErrorNoNetwork(ArrayList<VocabularyGroup> objects) {

            }
        });
    }

    private void AddVocabulary() {
        // Opens the picker and loads groups only while it is hidden, so taps while it is already
        // open do nothing.
        if (InAddVocabulary.getVisibility() == View.GONE) {
            InAddVocabulary.setVisibility(View.VISIBLE);
            LoadListGroupVocabulary();
        }

    }

    private GridLayoutManager LayoutGrid(int type) {
        if (type == 2) {
            // Two columns. The lookup gives every item a span of 1, so each item takes half a row.
            GridLayoutManager mLayoutManager = new GridLayoutManager(this, 2);
            mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return 1;
                }
            });
            return mLayoutManager;
        } else if (type == 1) {
            return new GridLayoutManager(this, 1);
        } else {
            return null;
        }
    }

    private void AddGroupVocabulary() {
        String name = (edAddGroupVocabulary.getText()).toString();
        // An empty name shows a toast and leaves the popup open for another try.
        if (!name.equals("") && name.length() > 0) {
            VocabularyGroup vocabularyGroup = new VocabularyGroup();
            vocabularyGroup.setName(name);
            // icon is voca_29 unless the picker returned another name while this popup was open.
            vocabularyGroup.setIcon(icon);
            myVocabularyInterator.AddVocabularyGroup(vocabularyGroup, new LoadCallBackListenerOut<Boolean>() {
                @Override
                public void onSuccess(Boolean object) {
                    // After the group is stored, the popup closes and the group list reloads,
                    // which hides the add-circle once at least one group exists.
                    popup_create_group_vocabulary.dismiss();
                    LoadListGroupVocabulary();
                }

                @Override
                public void onErrorNoNetwork(Boolean object) {

                }
            });
        } else {
            Toast.makeText(this, "Please fill out name field", Toast.LENGTH_SHORT).show();
        }
    }

    private void ShowPupopCreateVocabulary() {
        // Inflated with a null parent; the popup sets its own width and height below.
        View content = getLayoutInflater().inflate(R.layout.activity_my_vocabulary_add_group, null);
        tvTitle2 = (TextView) content.findViewById(R.id.tvTitle);
        rlCreateIcon = (RelativeLayout) content.findViewById(R.id.rlCreateIcon);
        ivCreateIcon = (ImageView) content.findViewById(R.id.ivCreateIcon);
        tvCreateCancel = (TextView) content.findViewById(R.id.tvCreateCancel);
        tvCreateOk = (TextView) content.findViewById(R.id.tvCreateOk);
        edAddGroupVocabulary = (EditText) content.findViewById(R.id.edAddGroupVocabulary);
        // Every new popup starts with this default icon; onActivityResult may replace it before
        // Create is pressed.
        icon = "voca_29";
        tvCreateOk.setText("Create");
        tvTitle2.setText("Create group vocabulary");
        tvCreateOk.setOnClickListener(this);
        tvCreateCancel.setOnClickListener(this);
        rlCreateIcon.setOnClickListener(this);
        // The fields above are re-bound on each call, so onClick and onActivityResult always act
        // on the popup shown last.
        popup_create_group_vocabulary = new PopupWindow(Topic2Activity.this);
        popup_create_group_vocabulary.setContentView(content);
        popup_create_group_vocabulary.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popup_create_group_vocabulary.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popup_create_group_vocabulary.setOutsideTouchable(true);
        popup_create_group_vocabulary.setFocusable(true);
        // The empty BitmapDrawable background allows touches outside the popup to dismiss it on
        // older platform versions.
        popup_create_group_vocabulary.setBackgroundDrawable(new BitmapDrawable());
        // Shown centred in the window at zero offset.
        popup_create_group_vocabulary.showAtLocation(content, Gravity.CENTER, 0, 0);
    }
}
