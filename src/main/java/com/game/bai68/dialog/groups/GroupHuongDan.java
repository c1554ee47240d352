/*
 * Builds a rules popup. The popup has a list of game-name buttons and one shared rule panel that
 * shows the text for whichever button was last pressed. initGroup creates every actor once and
 * fills two parallel arrays, TENGAME for the button captions and luatchoi for the rule texts,
 * where index i of each belongs to button i. Each button's click calls resetButton with its own
 * index. resetButton restyles the buttons, swaps the label text and shows an image overlay for two
 * of the entries. Every actor must exist before resetButton runs, so initGroup has to be called
 * first.
 */
package com.game.bai68.dialog.groups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.game.bai68.MainGame;
import com.game.bai68.dialog.BaseDialog;
import com.game.bai68.dialog.BaseGroup;
import com.game.bai68.manager.ResourceManager;
import com.game.bai68.utils.MyButton;

/**
 * Popup content group for the rules screen; the shared rule label and the two image overlays sit
 * on top of one another in the same rectangle.
 */
public class GroupHuongDan extends BaseGroup {
	/**
	 * One button per entry in TENGAME, at the same index, so btn_luatchoi[i] selects luatchoi[i].
	 */
	private MyButton btn_luatchoi[];

	
	/**
	 * Button captions; their count sets the length of btn_luatchoi and luatchoi.
	 */
	private String TENGAME[];
	/**
	 * Rule text per game, indexed like TENGAME; entry 11 is an empty string because that entry's
	 * help is shown as images instead.
	 */
	private String luatchoi[];
	/**
	 * Picture shown only for index 10, drawn over the rule label.
	 */
	private Image img_LuatChoi;
	/**
	 * Single label reused for every game; resetButton replaces its text rather than creating new
	 * labels.
	 */
	private Label label;
	/**
	 * Scrollable stack of two help images, hidden except for index 11.
	 */
	ScrollPane scrollHelpPhucSinh;
	/**
	 * Wraps the table of game buttons; resetButton scrolls it for the last entries.
	 */
	ScrollPane  scrollPaneButton;

	/**
	 * Only forwards to BaseGroup; all actors are built later in initGroup, so resetButton must not
	 * be called before initGroup.
	 */
	public GroupHuongDan(MainGame mainGame, BaseDialog dialog) {
		super(mainGame, dialog);

	}

	/**
	 * Builds the whole popup in draw order: background, title, rule panel, image overlays, then
	 * the cancel button last so it is drawn on top. All sizes are derived from the background, so
	 * changing its 545 height or the width offset moves everything else.
	 */
	@Override
	public void initGroup() {
		// NinePatch margins are left 20, right 20, top 100 and bottom 20, so the 100-pixel header
		// strip keeps its shape while the middle stretches to the popup size.
		Image bkg = new Image(new NinePatch(ResourceManager.shared().atlasMain.findRegion("big_popup"), 20, 20, 100, 20));
		bkg.setSize(MainGame._WIDGTH - 170, 545);
		addActor(bkg);
		setSize(bkg.getWidth(), bkg.getHeight());
		// Group size copies the background so the title and cancel button can be placed relative
		// to getWidth and getHeight.
		setOrigin(getWidth() / 2, getHeight() / 2);
		TextureRegion region = ResourceManager.shared().atlasMain.findRegion("button_event2");
		Image img_title = new Image(ResourceManager.shared().atlasMain.findRegion("top_popup"));
		// Centers the title horizontally and aligns its top edge with the popup's top edge.
		img_title.setPosition(getWidth() / 2 - img_title.getWidth() / 2, getHeight() - img_title.getHeight());
		img_title.setTouchable(Touchable.disabled);
		addActor(img_title);
		Label label1 = new Label("LUẬT CHƠI", new LabelStyle(ResourceManager.shared().font_title, Color.WHITE));
		label1.setWidth(getWidth() - 30);
		label1.setTouchable(Touchable.disabled);
		label1.setAlignment(Align.center);
		addActor(label1);

		// bkg3 is never added as an actor; its size and position only serve as the reference
		// rectangle for the button list pane and for bkg2.
		Image bkg3 = new Image(ResourceManager.shared().atlasMain.createPatch("bkg2"));
		bkg3.setSize(192, getHeight() - 100);
		bkg3.setPosition(30, 20);

		// The order here defines the indices that resetButton tests: 9 and above trigger the list
		// scroll, 10 shows img_LuatChoi and 11 shows scrollHelpPhucSinh.
		TENGAME = new String[]{
				"TLMN",
				"Xâm",
				"Phỏm",
				"Poker",
				"Xì tố",
				"Liêng",
				"Ba cây",
				"Mậu binh",
				"Chắn",
				"Tài Xỉu",
				"Mini Poker",
				"Trứng phục sinh"
		};
		// Sized from TENGAME so that every caption gets exactly one button.
		btn_luatchoi = new MyButton[TENGAME.length];

		Table table = new Table();
		// Calling row before each add puts one button per row, forming a single vertical column.
		for (int i = 0; i < TENGAME.length; i++) {
			table.row();
			// The anonymous subclass below needs a final copy of the loop index; capturing i
			// itself would not compile.
			final int k = i;
			// Each button overrides precessClicked to pass its own index to resetButton, which
			// drives all panel switching.
			btn_luatchoi[i] = new MyButton(region, TENGAME[i], ResourceManager.shared().font, Color.WHITE) {
				@Override
				public void precessClicked() {
					resetButton(k);
				}
			};
			table.add(btn_luatchoi[i]);
		}
		// The table is wrapped in a pane so that the twelve buttons can scroll vertically inside
		// the narrow bkg3 area.
		scrollPaneButton = new ScrollPane(table, ResourceManager.shared().skinMain);
		// Horizontal scrolling is disabled and vertical scrolling stays enabled.
		scrollPaneButton.setScrollingDisabled(true, false);
		scrollPaneButton.setSize(btn_luatchoi[0].getWidth() - 4, bkg3.getHeight() - 6);
		scrollPaneButton.setPosition(bkg3.getX() + 4, bkg3.getY() + 3);
		// bkg2 starts at the same x as bkg3 and is 2*x + 5 narrower than the popup; with x = 30 it
		// is 65 pixels narrower than the group.
		Image bkg2 = new Image(ResourceManager.shared().atlasMain.createPatch("bkg2"));
		bkg2.setSize(getWidth() - bkg3.getX() * 2 - 5, bkg3.getHeight());
		bkg2.setPosition(bkg3.getX(), 20);
		addActor(bkg2);
		// Placeholder text; it is overwritten with luatchoi[0] further down before the popup is
		// shown.
		label = new Label("rule", new LabelStyle(ResourceManager.shared().font, Color.WHITE));
		final ScrollPane scrollPane = new ScrollPane(label);

		// The rule pane scrolls vertically only, and with wrapping enabled long rule text grows
		// downward instead of sideways.
		scrollPane.setScrollingDisabled(true, false);
		scrollPane.setSize(bkg2.getWidth() - 20, bkg2.getHeight() - 20);
		scrollPane.setPosition(bkg2.getX() + 10, bkg2.getY() + 10);

		// The label starts at the pane's size; with wrap on, its preferred height grows with the
		// text so the pane can scroll.
		label.setSize(scrollPane.getWidth(), scrollPane.getHeight());
		label.setAlignment(Align.top | Align.left);
		label.setWrap(true);
		addActor(scrollPane);

		// Stacks the two help pictures: image2 at y = 0 and image1 directly above it, because
		// scene2d y grows upward.
		Group gr = new Group();
		final Image image1 = new Image(ResourceManager.shared().atlasMain.findRegion("phucsinhhelp1"));
		final Image image2 = new Image(ResourceManager.shared().atlasMain.findRegion("phucsinhhelp2"));
		gr.addActor(image2);
		gr.addActor(image1);
		// If image2 is 300 high, image1 sits at y = 300, and the group height becomes image1
		// height + 300.
		image1.setPosition(0, image2.getHeight());
		gr.setSize(image1.getWidth(), image1.getHeight() + image2.getHeight());
		// The group's width is taken from image1 only, so the pictures are expected to share a
		// width.
		scrollHelpPhucSinh = new ScrollPane(gr);
		scrollHelpPhucSinh.setVisible(false);
		scrollHelpPhucSinh.setScrollingDisabled(true, false);
		// Same bounds as the rule text pane, so when it is made visible it covers the text area
		// exactly.
		scrollHelpPhucSinh.setSize(scrollPane.getWidth(), scrollPane.getHeight());
		scrollHelpPhucSinh.setPosition(scrollPane.getX(), scrollPane.getY());
		addActor(scrollHelpPhucSinh);
		// Applied after the label is sized; font scale affects the wrapped text's preferred
		// height, not the fixed size set above.
		label.setFontScale(0.9f);
		// Allocated to TENGAME.length so that every index resetButton can receive has an entry,
		// even when its text is empty.
		luatchoi = new String[TENGAME.length];
		luatchoi[0] = ("  Rác: là những lá bài riêng lẻ không thể kết hợp với lá bài còn lại. Một lá bài rác chỉ có thể được mang ra đánh thắng một lá bài rác khác khi nó có giá trị cao hơn lá bài kia, hoặc cùng giá trị với bài kia nhưng có nước bài cao hơn\n" +
				"Đôi : 2 quân bài có cùng giá trị như nhau. Đôi bài đánh thắng một đôi bài khác khi nó có giá trị cao hơn đôi bài kia, hoặc cùng giá trị với đôi bài kia nhưng có nước bài cao hơn.\n" +
				"Sám cô (Bộ ba) : 3 quân bài cùng giá trị như nhau. Sám cô có thể đánh thắng một Sám cô khác khi nó có giá trị cao hơn Sám cô kia.\n" +
				"Sảnh: 3 quân bài hay nhiều quân bài hợp thành một dãy số liên tiếp. Một Sảnh có thể đánh thắng một Sảnh khác khi nó có giá trị cao hơn Sảnh kia, hoặc cùng giá trị với Sảnh kia nhưng có nước bài cao hơn.\n" +
				"Tập hợp đặc biệt: Tứ quý :4 quân bài cùng giá trị như nhau. Một Tứ quý có thể đánh thắng một Tứ quý khác khi nó có giá trị cao hơn Tứ quý kia.\n" +
				"3 Đôi thông : 6 quân bài hợp thành một dãy liên tiếp của 3 đôi. 3 Đôi thông có thể đánh thắng 3 Đôi thông khác khi nó có giá trị cao hơn 3 Đôi thông kia, hoặc cùng giá trị với 3 Đôi thông kia nhưng có nước bài cao hơn.\n" +
				"4 Đôi thông: 8 quân bài hợp thành một dãy liên tiếp của 4 đôi.Cách thắng cũng giống như 3 Đôi thông. 5 Đôi thông: 10 quân bài hợp thành một dãy liên tiếp của 5 đôi.Cách thắng cũng giống như 3 Đôi thông. 6 Đôi thông: 12 quân bài hợp thành một dãy liên tiếp của 6 đôi. Cách thắng cũng giống như 3 Đôi thông.\n" +
				"Những kết hợp đặc biệt này có khả năng đánh thắng (thường gọi là chặt lá bài (hay kết hợp) lớn nhất là 2 (thường gọi Heo):\n" +
				"* 3 Đôi thông được chặt một heo, và chặt chồng lên 3 đôi thông nhỏ hơn nó (nhưng phải theo vòng chơi).\n" +
				"* Tứ quý được chặt một heo hoặc một đôi heo, chặt chồng lên 3 đôi thông bất kì, chặt chồng lên tứ quý nhỏ hơn nó (nhưng phải theo vòng chơi).\n" +
				"* 4 Đôi thông được chặt một heo hoặc một đôi heo, chặt chồng lên 3 đôi thông, chặt chồng lên tứ quý, chặt chồng lên 4 đôi thông nhỏ hơn nó (tự do, không phải theo vòng chơi).\n" +
				"* Chặt chồng cuối cùng là tổng kết tất cả các hành vi chặt trước đó. Người bị chặt sau cùng sẽ phải chịu toàn bộ tiền chặt.");
		luatchoi[1] = ("  Bắt đầu vào ván chơi, mỗi người đều có quyền hô Xâm.\n" +
				"  - Người hô Xâm trước sẽ có quyền đánh đầu tiên.\n" +
				"  - Nếu có 2 người hô Xâm cùng một lúc thì sẽ ưu tiên người chủ bàn hoặc thắng ván trước sẽ được Xâm.\n" +
				"  - Người hô Xâm nếu bị chặt dù chỉ một lần sẽ phải đền mỗi nhà 20 lá (không tính heo hàng).\n" +
				"  - Nếu người hô Xâm đánh hết bài, không ai chặn được thì sẽ ăn mỗi nhà 20 lá (không tính heo hàng).\n" +
				"\n" +
				"Đánh bài\n" +
				"  - Quyền đánh trước: Nếu không ai hô Xâm, ván đầu tiên, quyền đánh là ngẫu nhiên. Từ ván sau trở đi người nhất ở ván trước sẽ được quyền đánh trước ván tiếp theo.\n" +
				"  -\tVòng đánh: Theo ngược chiều kim đồng hồ, mỗi người được ra một lá hoặc một bộ nhiều lá. Người ra sau phải đánh bài có cùng loại và cao hơn người đánh trước, trừ trường hợp chặt. Loại là cùng lá bài rác, đôi, bộ ba, sảnh.\n" +
				"  -\tHết vòng đánh: Trong vòng đánh nếu một người bỏ lượt thì coi như bỏ cả vòng. Nếu không còn ai chặn được tiếp thì người đánh cuồi cùng được ra bài bắt đầu vòng mới.\n" +
				"  - Không được để 2 cuối.\n" +
				"  - Nếu 1 người chỉ còn một lá sẽ hiện thông báo: còn 1 lá là thắng. Khi đó, người bên trái người báo phải có trách nhiệm đánh quân to nhất.\n" +
				"\n" +
				"Kết thúc\n" +
				"  - Khi người đầu tiên đánh hết bài. Những người còn lại coi như thua cuộc.\n" +
				"  - Cóng Khi một người chưa đánh được lá bài nào thì người khác đã đánh hết bài.");
		luatchoi[2] = ("  Một người có 10 quân và những người còn lại nhận 9 quân bài. Phần còn lại của bộ bài đặt vào giữa bàn\n" +
				"Người đi đầu (người có 10 quân) bỏ đi 1 lá bài rác trên tay của mình. Người kế tiếp có thể ăn lá bài đó nếu nó có thể hợp với bài trên tay thành một phỏm.\n" +
				"Nếu người kế tiếp không thể ăn hay không muốn ăn lá bài rác người tay trên đánh xuống, người đó phải nhận thêm 1 lá bài từ bộ bài ở giữa bàn.\n" +
				"Ván bài kết thúc khi có một người ù (Số lá bài trên tay người chơi có thể sắp xếp thành phỏm và không thừa lá bài nào, hoặc tương đương với sau khi hạ hết phỏm người đó còn 0 điểm).\n" +
				"Nếu không có ai ù, ván bài sẽ kết thúc sau 4 vòng đánh. Trước khi vứt đi lá bài rác trong vòng 4, người chơi cần trình tất cả những phỏm mình có cho mọi người biết.");
		luatchoi[3] = ("  Bắt đầu mỗi ván bài, mỗi người chơi sẽ được chia 2 lá bài, người chơi chỉ có thể thấy 2 lá bài của mình, chúng được gọi là hole card.\n" +
				"- Sau đó lần lượt 5 lá bài tiếp theo sẽ được chia làm ba đợt và hiển thị trên bàn, 5 lá này đều được mở ra và mọi người đều có thể thấy nó, và chúng được gọi là community card. Đợt chia bài community cards đầu tiên sẽ là 3 lá, đợt thứ 2 và đợt chia cuối cùng, mỗi đợt là 1 lá. Và qua mỗi đợt đó, người chơi sẽ có quyền đặt cược, như vậy tính cả vòng đầu tiên, khi chỉ mới có 2 lá bài, là tổng cộng sẽ có 4 vòng cược cho các người chơi, các vòng này được gọi là betting round.");
		luatchoi[4] = ("  Game sử dụng bộ bài 52 lá (từ bộ tứ 7 đến bộ tứ A).\n" +
				"+ Thứ tự đánh bài ngược chiều kim đồng hồ\n" +
				"+ Sau khi bắt đầu, bài sẽ được chia cho mỗi người trong phòng 2 cây và mỗi người sẽ được quyền lựa chọn 1 lá bài ngữa ra, còn 1 lá úp xuống\n" +
				"+ Tố tất cả: cược tất cả tiền bạn có. Số tiền này không vượt quá mức cược tối đa.\n" +
				"+ Theo: Khi bạn nhấn Theo, bạn sẽ cược thêm số tiền bằng với số tiền người trước đã Tố.\n" +
				"+ Úp bỏ: Trong trường hợp bài của bạn quá yếu so với đối phương hoặc bạn muốn bỏ cuộc, bạn có thể sử dụng nút Úp bỏ. Lúc này bạn sẽ bị mất số gold mà mình đã đặt cược.\n" +
				"+ Sau khi mỗi người đã có đủ 5 lá, người có bộ bài lớn nhất sẽ là người thắng\n" +
				"+ Trong trường hợp hai người chơi có bộ bài giống hệt nhau về số, trật tự chất của bài Bridge sẽ quyết định: Bích > Cơ > Rô > Tép/Chuồn");
		luatchoi[5] = ("  Phải có ít nhất từ 2 người chơi để tham gia chơi Liêng. Trước khi chia bài, tất cả người chơi sẽ bỏ ra một số tiền bằng nhau (Tiền sàn).\n" +
				"- Mỗi người chơi sẽ được chia 3 lá và ba lá bài này đối thủ không hề biết trước.\n" +
				"- Sau đó người chơi bắt đầu đặt cược. Chỉ có một vòng cược duy nhất.\n" +
				"- Sau khi mọi người đặt tiền cược, người nào có bộ bài mang giá trị cao nhất sẽ là người thắng cuộc.\n");
		luatchoi[6] = ("  Bộ bài Game 3 cây Online gồm 36 cây sau khi loại bỏ các quân bài 10, J (bồi), Q (đầm), K (già).\n" +
				"- Số lượng người chơi giới hạn: từ 2 đến 12 người.\n" +
				"- Sau khi người chơi đặt cược, ván bài được bắt đầu.\n" +
				"- Mỗi người chơi được chia lần lượt 3 quân bài ngẫu nhiên, tính tổng điểm 3 lá bài và trừ đi bội số của 10 (lấy phân lẻ) làm kết quả so sánh.\n" +
				"- Nếu điểm bằng nhau sẽ so sánh từng quân bài của hai bên. Trước tiên là so theo chất theo thứ tự Rô, Cơ, Tép, Bích. Sau đó so theo con số của chất, lớn ăn bé. Trường hợp đặc biệt, bài có Át rô là bài có chất cao nhất\n");
		luatchoi[7] = ("  Người chơi có 65s để sắp xếp bài của mình trước khi đọ bài với những người chơi còn lại trong ván chơi đánh bài mậu binh.\n" +
				" Mỗi người chơi sẽ được chia 13 lá bài, được chia thành 3 chi. Chi đầu và giữa gồm 5 lá bài. Chi cuối gồm 3 lá bài.\n" +
				" Yêu cầu người chơi đánh bài mậu binh phải sắp xếp sao cho chi trước mạnh hơn chi sau. Nếu người chơi đánh bài không tuân thủ đúng quy tắc rất dễ bị hệ thống đánh dấu là Binh Lủng tương đương với ván bài sập làng.");
		luatchoi[8] =("  Điểm, Dịch\n" +
				"Mỗi cược được quy định tương ứng với số Điểm và số Dịch\n" +
				"Khi ù (xướng đúng), dựa vào các cược xướng sẽ tính ra số điểm tổng, nhân tổng này với số tiền cho mỗi điểm sẽ ra số tiền mỗi người thua phải mất cho người ù.\n" +
				"\n" +
				"Điểm tổng được tính như sau:\n" +
				"+ Nếu chỉ xướng 1 cược thì điểm tổng = Điểm của cược đó.\n" +
				"+ Nếu xướng nhiều cược thì điểm tổng = Điểm của cược có điểm lớn nhất + tổng số Dịch của các cược còn lại.\n" +
				"+ Nếu có xướng cược Thập thành thì điểm tổng luôn được tính = điểm của Thập thành (12) + điểm (chứ không phải dịch!) của các cược có gà (xem bên dưới) + dịch của các cược còn lại (các cược không có gà).\n" +
				"\n" +
				"Điểm và dịch của các cược như sau:\n" +
				"Xuông: 2 điểm, không dịch\n" +
				"Thông, Chì, Có Thiên khai, Có Chíu: 3 điểm, 1 dịch\n" +
				"Thiên ù, Địa ù, Chíu ù, Có Bòn ,Ù bòn, Bạch thủ, Tôm: 4 điểm, 1 dịch\n" +
				"Lèo: 5 điểm, 2 dịch\n" +
				"Bạch thủ chi: 6 điểm, 3 dịch\n" +
				"Bạch định: 7 điểm, 4 dịch\n" +
				"Tám đỏ: 8 điểm, 5 dịch\n" +
				"Thập thành = Kính tứ Chi = Không chắn: Tính như 8 đỏ 2 lèo = 12 điểm, 9 dịch\n" +
				"Hoa rơi cửa phật = Cá lội Sân Đình = 10 xuông: 20 điểm, 17 dịch\n" +
				"Ngư ông bắt cá = Nhà lầu xe hơi hoa rơi cửa phật = 15 xuông: 30 điểm\n" +
				"\n" +
				"Ví dụ tính điểm: Chì Thập thành Bạch định = 12 (điểm Thập thành) + 7 (điểm Bạch định) + 1 (dịch Chì) = 20 điểm.\n" +
				"\n" +
				"Cược có gà\n" +
				"Nếu chơi gà thì điểm tổng được cộng thêm với số gà * số điểm cho mỗi gà (thường là 5 điểm)\n" +
				"Những (tổ hợp) cược sau được tính có gà:\n" +
				"+ Ù bòn bạch thủ\n" +
				"+ Ù bòn bạch thủ chi\n" +
				"+ Thập thành\n" +
				"+ Kính tứ chi\n" +
				"+ Bạch định\n" +
				"+ Tám đỏ\n" +
				"+ Bạch thủ chi\n" +
				"+ Không chắn\n" +
				"+ Hoa rơi cửa phật\n" +
				"+ Cá lội Sân Đình\n" +
				"+ Nhà lầu xe hơi, hoa rơi cửa phật\n" +
				"+ Ngư ông bắt cá\n" +
				"+ Chì bạch thủ\n" +
				"+ Chì bạch thủ chi: 2 gà\n" +
				"Báo\n" +
				"Người bị báo không được đánh hay ù nữa (chỉ bốc/ rồi dưới), và chờ đến khi ván kết thúc sẽ phải thay làng trả tiền cho người ù: Trả cho người ù 1 lượng tiền bằng với trường hợp người ù được hưởng khi không có ai bị báo.\n" +
				"Hy hữu:\n" +
				"+ Người ù lại xướng sai thì (những) người bị bắt báo không phải trả tiền, nhưng tiền người ù xướng sai chỉ được chia cho những người không bị bắt báo.\n" +
				"\n" +
				"+ Có nhiều người bị bắt báo trong 1 ván: Mỗi người đều phải trả cho người ù 1 lượng tiền bằng với trường hợp người ù được hưởng khi không có ai bị báo.\n" +
				"\n" +
				"Xướng sai, xướng thiếu cược bắt buộc phải xướng\n" +
				"Xướng sai là xướng thừa cược mình không có.\n" +
				"\n" +
				"Có một số cược bắt buộc phải xướng, nếu ù cược đó mà không xướng thì cũng là phạm lỗi.\n" +
				"Những cược buộc phải xướng là: Thiên ù, Chíu ù, Ù bòn, Bạch thủ, Bạch thủ Chi.\n" +
				"\n" +
				"Ngoại lệ:\n" +
				"+ Thiên ù bạch thủ thì cho phép xướng thiếu cược bạch thủ.\n" +
				"+ Các cược Hoa, Nhà, Cá: Có thể không xướng, nhưng khi đó phải xướng Bạch thủ (sẽ chỉ được tính tiền là Bạch thủ).\n" +
				"Ví dụ: Đúng là ù Hoa. Xướng Hoa thì được ăn Hoa. Không xướng Hoa mà xướng Bạch thủ thì được ăn Bạch thủ. Không xướng cả Hoa lẫn Bạch thủ thì là xướng thiếu cược.\n" +
				"Chú ý: Nếu xướng cả Hoa lẫn Bạch thủ và/hoặc Chì thì cũng là xướng sai. Tuy nhiên, vì 3 cược Hoa, Nhà, Cá hơi khó nên Nhất Ăn Tất cho phép xướng như thế (Nhưng chỉ tính tiền cược Hoa/Nhà/Cá chứ không cộng cả Bạch thủ/Chì. Và, tất nhiên nếu không phải Hoa mà xướng Hoa thì là sai => đền)\n" +
				"\n" +
				"Xướng sai hoặc thiếu cược bắt buộc phải xướng sẽ phải đền tiền cho làng: Đền cho mỗi người bằng số tiền tương ứng với cược mình xướng.\n" +
				"\n" +
				"Ù thiếu điểm\n" +
				"Tùy làng có thể quy định thêm không chơi ù xuông, hoặc không chơi ù dưới 4 điểm.\n" +
				"Khi đó, nếu ai ù mà xướng thiếu điểm sẽ bị phạt bằng 8 đỏ 2 lèo.\n" +
				"Nếu ù thiếu điểm mà xướng sai để đủ điểm thì cũng vẫn bị phạt 8 đỏ 2 lèo.\n" +
				"Nếu sử dụng chức năng xướng ù tự động bạn sẽ bị thu phế 10% của ván đánh.");
		luatchoi[9] = ("  Bước 1: Chọn nút Dự đoán Tài hoặc Xiu *\n" +
				"  Bước 2: Nhập số XU muốn dự đoán\n" +
				"  Bước 3: Chọn nút Đồng ý để xác nhận **\n" +
				"  Bước 4: Theo dõi kết quả để biết Thắng hay Thua.***\n" +
				"\n" +
				"  (*) Tài: >= 11 điểm; Xỉu: <=10 điểm\n" +
				"\n" +
				"  (**) Cách chơi game:\n" +
				"         - Tham gia dự đoán phiên chơi về tải hoặc xỉu.\n" +
				"         - Khi kết thu\u0301c mời gian lựa chọn, nếu số XU 2 bên chênh lệch. sô\u0301 chênh lê\u0323ch sẽ được hoa\u0300n tra\u0309 cho người chơi (ưu tiên người chơi dự đoán sớm hon)\n" +
				"         - Ngươ\u0300i chơi dự đoán tối thiểu là 100 và tối đa là số dư tài khoản.\n" +
				"\n" +
				"  (***) Trả thưởng khi có kết quả:\n" +
				"         - Hệ thống se\u0303 tính phí 5% số XU dưa trên tiền thắng.\n" +
				"         - Có thẻ chọn nút (!) để xem lịch sử gỉao dịch.\n" +
				"         - Có thể chọn cúp để xem bảng xếp hạng.\n");
		luatchoi[10] = ("  Bước 1: Chọn mệnh giá\n" +
				"  Bước 2: Click vào cần gạt và đợi hiện kết quả");
		// Empty text keeps the label blank while scrollHelpPhucSinh is shown for this index.
		luatchoi[11] = ("");

		// Sets the initial selection to entry 0 so the highlighted button matches the text set
		// next.
		btn_luatchoi[0].image.setDrawable(ResourceManager.shared().skinMain.getDrawable("button_event1"));
		label.setText(luatchoi[0]);
		img_LuatChoi = new Image(ResourceManager.shared().atlasMain.findRegion("luatchoi"));
		addActor(img_LuatChoi);
		// Added after the rule pane, so when visible it is drawn over the text.
		img_LuatChoi.setPosition(bkg2.getX() + 20, bkg2.getY() + 10);
		// Keeps the aspect ratio: with bkg2 width 840 and a 400x200 region, the width becomes 800
		// and the height 800 * 200 / 400 = 400.
		img_LuatChoi.setSize(bkg2.getWidth() - 40, (bkg2.getWidth() - 40) * img_LuatChoi.getHeight() / img_LuatChoi.getWidth());

		// Closing the popup goes through the owning dialog's onHide rather than removing this
		// group directly.
		MyButton btnCancel = new MyButton(ResourceManager.shared().atlasMain.findRegion("cancel")) {
			@Override
			public void precessClicked() {
				dialog.onHide();
			}
		};
		addActor(btnCancel);
		// Hidden at start because entry 0 is selected; only resetButton(10) shows it.
		img_LuatChoi.setVisible(false);
		// With a popup height of 545 and a button height of 60, y = 545 - 90 + 5 = 460, placing
		// the button inside the header strip.
		btnCancel.setPosition(getWidth() - btnCancel.getWidth() - 20, getHeight() - btnCancel.getHeight() * 3 / 2 + 5);
		initLabelPos(label1);
	}

	/**
	 * Switches the panel to entry i. Valid range is 0 to 11; any other value makes the array
	 * lookups throw. Both overlays are hidden first so that only the branch for the new index can
	 * show one.
	 */
	public void resetButton(int i) {
		// Clearing both overlays first means switching from 10 or 11 to a text-only entry leaves
		// no stale image over the label.
		img_LuatChoi.setVisible(false);
		scrollHelpPhucSinh.setVisible(false);
		// Every button is reset to the normal drawable before the chosen one is highlighted, so
		// exactly one stays highlighted.
		for (int j = 0; j < btn_luatchoi.length; j++) {
			btn_luatchoi[j].image.setDrawable(ResourceManager.shared().skinMain.getDrawable("button_event2"));
		}
		btn_luatchoi[i].image.setDrawable(ResourceManager.shared().skinMain.getDrawable("button_event1"));
		label.setText(luatchoi[i]);
		// Indices 9 to 11 are the last rows of the list. The scroll runs as a group action after a
		// 0.1 second delay, so it happens on a later act pass rather than inside the click
		// handler.
		if(i>=9) {
			// scroll the game list down so the last entries stay visible
			addAction(Actions.sequence(Actions.delay(0.1f), Actions.run(new Runnable() {
				@Override
				public void run() {
					// A target y of 0 is the bottom edge of the table, because scene2d y grows
					// upward, so the pane scrolls toward its lowest buttons.
					scrollPaneButton.scrollTo(scrollPaneButton.getX(), 0, scrollPaneButton.getWidth(), scrollPaneButton.getHeight());
				}
			})));
		}
		// Entry 10 keeps its text in the label, but the picture is drawn on top of it.
		if (i == 10) {
			img_LuatChoi.setVisible(true);
		}
		// Entry 11 has empty text, so the image pane is the only content shown.
		if(i==11){
			scrollHelpPhucSinh.setVisible(true);
		}


	}


}
