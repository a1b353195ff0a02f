/*
 * Builds one of several pages inside a single layout, chosen by the pageType extra read in
 * onCreate. It makes the matching section visible and fills it with buttons from a menu resource,
 * with text blocks built from DataFromFile tables, or with input boxes whose text watchers
 * recompute a result on every keystroke. Menu buttons carry their item's id name as a tag, which
 * menuButtonClick looks up in MENU_ITEM_PAGES to start the next page with its own pageType. The
 * naazhigai and number pages keep their views in fields so the watchers can read them.
 */
package com.fendavel.maanavar;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.StyleSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.fendavel.maanavar.db.DataFromFile;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

/**
 * Hosts the menu pages of the main page's top buttons and the small information and converter
 * pages. The pageType extra decides which layout section is shown.
 */
public class activity_natchathira_info extends AppCompatActivity {

    /**
     * Read once in onCreate; computeNaazhigaiConv checks it again to choose between the time
     * result and the paagai result.
     */
    private String m_pageType;

    /**
     * Set only by initNaazhigaiConv, which is also the only place the watcher that reads these
     * fields is attached.
     */
    private EditText m_naazhigaiTxtBox;
    private EditText m_vinaazhigaiTxtBox;
    private LinearLayout m_naazhigaiConvOutLayout;

    /**
     * Set only by initEnnKanitham, before its watcher is added.
     */
    private EditText m_ennKanithamTxtBox;
    private LinearLayout m_ennKanithamOutLayout;

    /**
     * What MyMainActivity.mainPgAcitivityButClick opens for each popup-menu item. The tag is the
     * item's id name, as onMenuItemClick sets it.
     */
    private static final Object[][] MENU_ITEM_PAGES = {
        {"naalvarKaalamButton", activity_naalvar_kaalam_horai.class, MyMainActivity.PAGE_ID_NAALVAR_KAALAM},
        {"horaigalButton", activity_naalvar_kaalam_horai.class, MyMainActivity.PAGE_ID_HORAIGAL},
        {"gowriPanchaaButton", activity_naalvar_kaalam_horai.class, MyMainActivity.PAGE_ID_GOWRI_PANCHAANGAM},
        {"thithiSoonyaRaasigalButton", activity_naalvar_kaalam_horai.class, MyMainActivity.PAGE_ID_THITHI_SOONYA_RAASIGAL},
        {"subaNeramButton", activity_naalvar_kaalam_horai.class, MyMainActivity.PAGE_ID_SUBA_NERAM},
        {"tharabalanButton", activity_naalvar_kaalam_horai.class, MyMainActivity.PAGE_ID_THAARAABALAM},
        {"naamaYogangalButton", activity_naalvar_kaalam_horai.class, MyMainActivity.PAGE_ID_NAAMA_YOGANGAL},
        {"seiyavendiyaNatchaButton", activity_naalvar_kaalam_horai.class, MyMainActivity.PAGE_ID_SEIYAVENDIYA_NATCHA},
        {"natchathiraInfoButton", activity_natchathira_info.class, MyMainActivity.PAGE_ID_NATCHATHIRA_INFO},
        {"naazhigaiManiConvButton", activity_natchathira_info.class, MyMainActivity.PAGE_ID_NAAZHIGAI_MANI_CONV},
        {"naazhigaiPaagaiCalciButton", activity_natchathira_info.class, MyMainActivity.PAGE_ID_NAAZHIGAI_PAAGAI_CALCI},
        {"maniNaazhigaiClockButton", activity_about.class, MyMainActivity.PAGE_ID_MANI_NAAZHIGAI_CLOCK},
        {"giraghaKaaragathButton", activity_natchathira_info.class, MyMainActivity.PAGE_ID_GIRAGHA_KAARAGATHTHUVAM},
        {"baavagaKaaragathButton", activity_natchathira_info.class, MyMainActivity.PAGE_ID_BAAVAGA_KAARAGATHTHUVAM},
        {"raasiInfoButton", Activity_Raasi_Info.class, MyMainActivity.PAGE_ID_RAASI_INFO},
        {"graghaInfoButton", Activity_Raasi_Info.class, MyMainActivity.PAGE_ID_GRAGHA_INFO},
        {"lagnaInfoButton", Activity_Raasi_Info.class, MyMainActivity.PAGE_ID_LAGNA_INFO}};

    // The gana groups of activity_natchathira_porutham as 1-based star numbers; the rest are ராட்சஸம்.
    private static final String DEVA_GANA_NATCHAS = ",1,5,7,8,13,15,17,22,27,";
    /**
     * Both lists are wrapped in commas so a lookup of ,1, cannot match inside ,11, or ,21,.
     */
    private static final String MANUSHA_GANA_NATCHAS = ",2,4,6,11,12,20,21,25,26,";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView, so the inflated views
        // take it.
        GenericUtil.setPageTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_natchathira_info);
        MyMainActivity.addActivityReference(this.getClass().getSimpleName(), this);
        m_pageType = getIntent().getExtras().getString("pageType");

        // An unknown pageType keeps the NotSet title and makes no section visible.
        String l_pageTitle = "NotSet";
        if (m_pageType.equals(MyMainActivity.PAGE_ID_NERAM_MENUS)) {
            l_pageTitle = "நேரம்";
            renderMenuButtons(R.menu.neram_menu);
        } else if (m_pageType.equals(MyMainActivity.PAGE_ID_NATCHATHIRAM_MENUS)) {
            l_pageTitle = "நட்சத்திரம்";
            renderMenuButtons(R.menu.natchathiram_menu);
        } else if (m_pageType.equals(MyMainActivity.PAGE_ID_CACULATOR_MENUS)) {
            l_pageTitle = "கால்குலேட்டர்";
            renderMenuButtons(R.menu.calcu_menu);
        } else if (m_pageType.equals(MyMainActivity.PAGE_ID_KAARAGATHUVAM_MENUS)) {
            l_pageTitle = "காரகத்துவம்";
            renderMenuButtons(R.menu.kaaragathuvam_menu);
        } else if (m_pageType.equals(MyMainActivity.PAGE_ID_THANMAIGAL_MENUS)) {
            l_pageTitle = "தன்மைகள்";
            renderMenuButtons(R.menu.thanmaigal_menu);
        } else if (m_pageType.equals(MyMainActivity.PAGE_ID_NATCHATHIRA_INFO)) {
            l_pageTitle = "நட்சத்திர தகவல்";
            renderNatchathiraInfo();
        } else if (m_pageType.equals(MyMainActivity.PAGE_ID_GIRAGHA_KAARAGATHTHUVAM)) {
            l_pageTitle = "கிரக காரகத்துவம்";
            renderKaaragamTable(DataFromFile.GET_JAAMA_GIRAGHA_ORI_KAARAGAM_ARRAY());
        } else if (m_pageType.equals(MyMainActivity.PAGE_ID_BAAVAGA_KAARAGATHTHUVAM)) {
            l_pageTitle = "பாவக காரகத்துவம்";
            renderKaaragamTable(DataFromFile.GET_BAAVAGA_KAARAGAM_ARRAY());
        } else if (m_pageType.equals(MyMainActivity.PAGE_ID_NAAZHIGAI_MANI_CONV)
                || m_pageType.equals(MyMainActivity.PAGE_ID_NAAZHIGAI_PAAGAI_CALCI)) {
            // Both naazhigai pages share one section; only the title differs here, and
            // computeNaazhigaiConv picks the formula from m_pageType.
            l_pageTitle = m_pageType.equals(MyMainActivity.PAGE_ID_NAAZHIGAI_MANI_CONV) ? "நாழிகை-மணி மாற்றி" : "நாழிகை-பாகை கால்குலேட்டர்";
            initNaazhigaiConv();
        } else if (m_pageType.equals(MyMainActivity.PAGE_ID_ITHARA_THAGAVALGAL_V1)) {
            l_pageTitle = getResources().getString(R.string.ithara_thagavalgal);
            renderItharaThagavalgal();
        } else if (m_pageType.equals(MyMainActivity.PAGE_ID_ADD_ENN_KANITHAM)) {
            l_pageTitle = "எண் கணிதம்";
            initEnnKanitham();
        }
        GenericUtil.setPageTitle(this, l_pageTitle);
        // Turns on the up arrow, which onOptionsItemSelected handles by finishing this activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private LinearLayout showSection(int p_layoutId) {
        // Only the requested section is made visible; the others keep whatever visibility the
        // layout gives them.
        LinearLayout l_layout = findViewById(p_layoutId);
        l_layout.setVisibility(View.VISIBLE);
        return l_layout;
    }

    /**
     * Adds a text block whose first line is bold.
     */
    private void addTextBlock(LinearLayout p_layout, String p_text) {
        SpannableString l_span = new SpannableString(p_text);
        int l_lineEnd = p_text.indexOf('\n');
        // With no newline, indexOf gives -1 and the whole text is bold; otherwise the span stops
        // just before the first newline.
        l_span.setSpan(new StyleSpan(Typeface.BOLD), 0, l_lineEnd < 0 ? p_text.length() : l_lineEnd, 0);
        TextView l_textView = new TextView(this);
        l_textView.setText(l_span);
        l_textView.setTextSize(15f);
        l_textView.setPadding(10, 12, 10, 12);
        p_layout.addView(l_textView);
    }

    /**
     * One button per item of the main page's popup menu, opening what that item opens.
     */
    private void renderMenuButtons(int p_menuResId) {
        LinearLayout l_layout = showSection(R.id.menuButtonsLayout);
        // The popup is never shown; it only inflates the menu resource into a Menu whose titles
        // and ids can be read.
        PopupMenu l_popup = new PopupMenu(this, l_layout);
        l_popup.inflate(p_menuResId);
        Menu l_menu = l_popup.getMenu();
        for (int i = 0; i < l_menu.size(); i++) {
            Button l_button = new Button(this);
            l_button.setText(l_menu.getItem(i).getTitle());
            // The tag is the item's id name, which menuButtonClick compares with the first column
            // of MENU_ITEM_PAGES.
            l_button.setTag(getResources().getResourceEntryName(l_menu.getItem(i).getItemId()));
            l_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    menuButtonClick(view);
                }
            });
            l_layout.addView(l_button);
        }
    }

    private void menuButtonClick(View p_view) {
        String l_tag = p_view.getTag().toString();
        // Rows are searched in order and the first equal tag wins; a tag with no row starts
        // nothing.
        for (Object[] l_page : MENU_ITEM_PAGES) {
            if (l_page[0].equals(l_tag)) {
                Intent l_intent = new Intent(this, (Class<?>) l_page[1]);
                // The third column becomes the target's pageType, so a page of this same class
                // reached from a button renders its own section.
                l_intent.putExtra("pageType", (String) l_page[2]);
                startActivity(l_intent);
                return;
            }
        }
    }

    /**
     * One block per star: lord, raasi with paathams, gana, yoni, rajju and vedhai.
     */
    private void renderNatchathiraInfo() {
        LinearLayout l_layout = showSection(R.id.natchathiraInfoLayout);
        String[] l_natchathiraList = getResources().getStringArray(R.array.natchaththira_list);
        String[] l_raasiList = getResources().getStringArray(R.array.raasi_list);

        HashMap<String, String> l_yoniMap = new HashMap<>();
        for (String l_row : DataFromFile.GET_NATCHA_N_MIRUGAM_ARRAY()) {
            // split takes a regex, so the pipe sits in a character class to be matched literally.
            String[] l_cells = l_row.split("[|]");
            l_yoniMap.put(l_cells[0], l_cells[1]);
        }
        // Rows after the header are "rajju|aarohana stars|avarohana stars".
        HashMap<String, String> l_rajjuMap = new HashMap<>();
        String[] l_rajjuArr = DataFromFile.GET_RAJJI_MAPPING_ARRAY();
        // Starts at 1 to skip the header row.
        for (int i = 1; i < l_rajjuArr.length; i++) {
            String[] l_cells = l_rajjuArr[i].split("[|]");
            for (int k = 1; k <= 2; k++) {
                // Each listed star is trimmed before use as a key. A star listed under both
                // columns keeps the avarohana label, because k equal to 2 is written last and put
                // replaces the earlier value.
                for (String l_natcha : l_cells[k].split("[,]")) {
                    l_rajjuMap.put(l_natcha.trim(), l_cells[0] + (k == 1 ? " (ஆரோகணம்)" : " (அவரோகணம்)"));
                }
            }
        }
        HashMap<String, String> l_vedhaiMap = new HashMap<>();
        String[] l_vedhaiArr = DataFromFile.GET_NATCHA_VEDAI_NATCHA_MAPPING_ARRAY();
        for (int i = 1; i < l_vedhaiArr.length; i++) {
            String[] l_cells = l_vedhaiArr[i].split("[|]");
            // Commas become comma and space so the star list reads apart inside the block.
            l_vedhaiMap.put(l_cells[0], l_cells[1].replace(",", ", "));
        }

        for (int i = 0; i < l_natchathiraList.length; i++) {
            String l_name = l_natchathiraList[i];
            // Every raasi spans nine paathams from Aswini, as in activity_natchathira_porutham;
            // raasi_list entry 0 is not a raasi.
            String l_raasiPaathams = "";
            String l_prevRaasi = null;
            for (int p = 0; p < 4; p++) {
                // Star i covers paatham indexes i*4 to i*4+3, and each raasi takes nine of them.
                // For the third star, i is 2: indexes 8 and 9 give raasi entries 1 and 2, so the
                // text reads raasi 1 with paatham 1, then raasi 2 with paathams 2,3,4. The last
                // star reaches entry 12.
                String l_raasi = l_raasiList[(i * 4 + p) / 9 + 1];
                // A paatham in the same raasi as the one before only appends ,number; a new raasi
                // starts a part, after a semicolon unless it is the first.
                l_raasiPaathams += l_raasi.equals(l_prevRaasi) ? "," + (p + 1) : (p > 0 ? "; " : "") + l_raasi + " " + (p + 1);
                l_prevRaasi = l_raasi;
            }
            String l_natchaNum = "," + (i + 1) + ",";
            // The 1-based star number, wrapped in commas, is looked up in the gana lists; a star
            // in neither list gets the third gana.
            String l_ganam = DEVA_GANA_NATCHAS.contains(l_natchaNum) ? "தேவம்"
                    : MANUSHA_GANA_NATCHAS.contains(l_natchaNum) ? "மனுஸம்" : "ராட்சஸம்";
            // Lords repeat every nine stars, so the tenth star, with i at 9, takes the same lord
            // as the first.
            addTextBlock(l_layout, (i + 1) + ". " + l_name
                    + "\nஅதிபதி: " + DataFromFile.NATCHATHIRA_OWNERS_ORDERED_ARRAY[i % 9]
                    + "\nராசி (பாதம்): " + l_raasiPaathams
                    + "\nகணம்: " + l_ganam
                    + "\nயோனி: " + l_yoniMap.get(l_name)
                    + "\nரஜ்ஜு: " + l_rajjuMap.get(l_name)
                    + "\nவேதை: " + l_vedhaiMap.get(l_name));
        }
    }

    /**
     * Row 0 names the columns and every later row is "name|value|...", as fragment_popup_info
     * reads the jaamakkol kaaragam tables.
     */
    private void renderKaaragamTable(String[] p_rows) {
        LinearLayout l_layout = showSection(R.id.kaaragaththuvamLayout);
        // Column titles come from row 0 and label each cell of the later rows.
        String[] l_titles = p_rows[0].split("[|]");
        for (int i = 1; i < p_rows.length; i++) {
            String[] l_cells = p_rows[i].split("[|]");
            // Numbering starts at 1 because row 0 is the header.
            String l_text = i + ". " + l_cells[0].trim();
            // Cells beyond the last title are left out, and a short row shows only the cells it
            // has.
            for (int k = 1; k < l_cells.length && k < l_titles.length; k++) {
                l_text += "\n" + l_titles[k].trim() + ": " + l_cells[k].trim();
            }
            addTextBlock(l_layout, l_text);
        }
    }

    /**
     * Every row of the table as "title|cat$item;item@cat$item", read as the v3 page reads its
     * selected row.
     */
    private void renderItharaThagavalgal() {
        LinearLayout l_layout = showSection(R.id.itharaThagavalLayout);
        String[] l_rows = DataFromFile.GET_ITHARA_THAGAVALGAL_ARRAY("");
        // A null table leaves the section visible but empty.
        if (l_rows == null) {
            return;
        }
        for (String l_row : l_rows) {
            // For a row T|A$x;y@B$z the block reads T, then A with items x and y, then B with item
            // z, each item on its own indented line.
            String[] l_cells = l_row.split("[|]");
            String l_text = l_cells[0];
            // A row with no pipe shows only its title, and a category with no $ shows only its
            // name.
            if (l_cells.length > 1) {
                for (String l_category : l_cells[1].split("@")) {
                    String[] l_categoryData = l_category.split("[$]");
                    l_text += "\n" + l_categoryData[0];
                    if (l_categoryData.length > 1) {
                        for (String l_item : l_categoryData[1].split("[;]")) {
                            l_text += "\n    - " + l_item;
                        }
                    }
                }
            }
            addTextBlock(l_layout, l_text);
        }
    }

    private void initNaazhigaiConv() {
        showSection(R.id.naazhigaiConvLayout);
        m_naazhigaiTxtBox = findViewById(R.id.naazhigaiTxtBox);
        m_vinaazhigaiTxtBox = findViewById(R.id.vinaazhigaiTxtBox);
        m_naazhigaiConvOutLayout = findViewById(R.id.naazhigaiConvOutLayout);
        // One watcher serves both boxes, so a change in either recomputes the whole result.
        TextWatcher l_watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                computeNaazhigaiConv();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        // Both values run from 0 to 59, as the day holds 60 naazhigai.
        for (EditText l_txtBox : new EditText[]{m_naazhigaiTxtBox, m_vinaazhigaiTxtBox}) {
            // LengthFilter allows at most two characters in each box.
            l_txtBox.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2), new InputFilterMinMax("0", "59")});
            l_txtBox.addTextChangedListener(l_watcher);
        }
    }

    /**
     * An empty naazhigai box or a value out of 0..59 shows nothing; an empty vinaazhigai box
     * counts as 0.
     */
    private void computeNaazhigaiConv() {
        // The result is hidden first, so every early return below leaves nothing shown.
        m_naazhigaiConvOutLayout.setVisibility(View.GONE);
        String l_naazhigai = m_naazhigaiTxtBox.getText().toString().trim();
        String l_vinaazhigai = m_vinaazhigaiTxtBox.getText().toString().trim();
        // These patterns keep the parseInt calls below from failing: the naazhigai needs one or
        // two digits and the vinaazhigai zero to two.
        if (l_naazhigai.isEmpty() || !l_naazhigai.matches("[0-9]{1,2}") || !l_vinaazhigai.matches("[0-9]{0,2}")) {
            return;
        }
        int l_naazhigaiVal = Integer.parseInt(l_naazhigai);
        int l_vinaazhigaiVal = l_vinaazhigai.isEmpty() ? 0 : Integer.parseInt(l_vinaazhigai);
        // Two digits still allow 60 to 99, which this rejects.
        if (l_naazhigaiVal > 59 || l_vinaazhigaiVal > 59) {
            return;
        }
        // For 2 naazhigai and 30 vinaazhigai the total is 150; the largest accepted input, 59 and
        // 59, gives 3599.
        long l_totalVinaazhigai = l_naazhigaiVal * 60 + l_vinaazhigaiVal;
        String l_result;
        if (m_pageType.equals(MyMainActivity.PAGE_ID_NAAZHIGAI_MANI_CONV)) {
            // One vinaazhigai is 24 seconds, so one naazhigai is 24 minutes.
            long l_seconds = l_totalVinaazhigai * 24;
            // 150 vinaazhigai give 3600 seconds, shown as 1 hour, 0 minutes, 0 seconds; 3599 gives
            // 86376 seconds, just under a day.
            l_result = (l_seconds / 3600) + " மணி " + (l_seconds % 3600 / 60) + " நிமிடம் " + (l_seconds % 60) + " வினாடி";
            try {
                // The sunrise text parses as a clock time on a fixed day, so adding the seconds
                // and formatting only the time wraps past midnight by itself. If it does not
                // parse, the trace is printed and the result keeps just the duration.
                Date l_sunrise = new SimpleDateFormat("hh:mm a").parse(MyMainActivity.G_SUN_RISE_TIME_MM_SS_12HR);
                l_result += "\nசூரிய உதயம் " + MyMainActivity.G_SUN_RISE_TIME_MM_SS_12HR + " முதல்: "
                        + new SimpleDateFormat("hh:mm:ss a").format(new Date(l_sunrise.getTime() + l_seconds * 1000));
            } catch (ParseException e) {
                GenericUtil.printStackTrace(e);
            }
        } else {
            // Sixty naazhigai turn the 360 paagai of the zodiac, so one vinaazhigai is 6 kalai,
            // that is 360 vigalai.
            l_result = GenericUtil.getPaagaiKalaiVigalFromViagalai(l_totalVinaazhigai * 360) + " (பாகை-கலை-விகலை)";
        }
        ((TextView) findViewById(R.id.naazhigaiConvResultTxt)).setText(l_result);
        // Shown only after the result text is set, so the layout never appears with a stale value.
        m_naazhigaiConvOutLayout.setVisibility(View.VISIBLE);
    }

    private void initEnnKanitham() {
        showSection(R.id.ennKanithamLayout);
        m_ennKanithamTxtBox = findViewById(R.id.ennKanithamTxtBox);
        m_ennKanithamOutLayout = findViewById(R.id.ennKanithamOutLayout);
        m_ennKanithamTxtBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                computeEnnKanitham();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * The total of the digits (kootu enn) and that total added down to one digit (otrai enn).
     * An empty entry, or one that is not all digits or adds up to 0, shows nothing.
     */
    private void computeEnnKanitham() {
        // For 1995 the digits sum to 24, and (24-1)%9+1 gives 6, the same as adding 2 and 4; a sum
        // of 18 gives 9, not 0.
        String l_enn = m_ennKanithamTxtBox.getText().toString().trim();
        int l_kootuEnn = 0;
        for (char l_digit : l_enn.toCharArray()) {
            // A non-digit character gives -1 here, but the pattern check below rejects such
            // entries before any sum is shown.
            l_kootuEnn += Character.digit(l_digit, 10);
        }
        // An all-zero entry such as 000 sums to 0 and is hidden like an empty one.
        if (!l_enn.matches("[0-9]+") || l_kootuEnn == 0) {
            m_ennKanithamOutLayout.setVisibility(View.GONE);
            return;
        }
        ((TextView) findViewById(R.id.kootuEnnTxt)).setText(String.valueOf(l_kootuEnn));
        ((TextView) findViewById(R.id.otraiEnnTxt)).setText(String.valueOf((l_kootuEnn - 1) % 9 + 1));
        m_ennKanithamOutLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The up arrow closes this page and returns to the activity beneath it.
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
